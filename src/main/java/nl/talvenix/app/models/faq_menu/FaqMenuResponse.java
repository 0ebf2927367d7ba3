/*
 * Reads an FAQ menu JSON payload with Gson and gives callers the menu terms without the wrapper
 * that each array element carries.
 */
package nl.talvenix.app.models.faq_menu;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.talvenix.app.actions.ui.ArrayUtils;

import org.json.JSONObject;

public class FaqMenuResponse {

    @SerializedName("nodes")
    private List<NodesItem> nodes;

    public static FaqMenuResponse newInstance(JSONObject json)
    {
        // Turns the object back into text so that both factories share the one Gson parse in the
        // String overload.
        return newInstance(json.toString());
    }

    public List<Node> getNodes() {
        return ArrayUtils.map(nodes, NodesItem::getNode);
    }

    public static FaqMenuResponse newInstance(String json)
    {
        return new Gson().fromJson(json, FaqMenuResponse.class);
    }
}
