/*
 * Parses FAQ detail JSON with Gson into a list of wrapper items and exposes the Node held inside
 * each item. A JSONObject input is turned into its string form and parsed by the same path as a
 * raw string.
 */
package nl.talvenix.app.models.faq_details;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.talvenix.app.actions.ui.ArrayUtils;

import org.json.JSONObject;

public class FaqDetailResponse {

    @SerializedName("nodes")
    private List<NodesItem> nodes;

    /**
     * Converts the object back to text so both overloads share one Gson parse.
     */
    public static FaqDetailResponse newInstance(JSONObject jsonObject) {
        return newInstance(jsonObject.toString());
    }

    /**
     * Unwraps each NodesItem into its Node through ArrayUtils.map, so callers never see the
     * wrapper layer.
     */
    public List<Node> getNodes() {
        return ArrayUtils.map(nodes,NodesItem::getNode);
    }

    public static FaqDetailResponse newInstance(String str) {
        return new Gson().fromJson(str, FaqDetailResponse.class);
    }
}
