package nl.talvenix.app.models.faq_menu;

import b.a.b.f_2;
import b.a.b.x.c_2;

import java.util.List;

import nl.talvenix.app.actions.ui.ArrayUtils;

import org.json.JSONObject;

/**
 * Holds the nodes list and reads it through the two newInstance overloads.
 */
public class FaqMenuResponse {

    @c_2("nodes")
    private List<NodesItem> nodes;

    /**
     * Serializes the object to text and parses that, so both overloads share one path; a null json
     * throws NullPointerException.
     */
    public static FaqMenuResponse newInstance(JSONObject json)
    {
        return newInstance(json.toString());
    }

    /**
     * Unwraps each NodesItem to its Node, so callers never see the wrapper type.
     */
    public List<Node> getNodes() {
        return ArrayUtils.map(nodes, NodesItem::getNode);
    }

    public static FaqMenuResponse newInstance(String json)
    {
        return new f_2().a(json, FaqMenuResponse.class);
    }
}
