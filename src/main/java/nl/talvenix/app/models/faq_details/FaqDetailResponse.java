package nl.talvenix.app.models.faq_details;

import b.a.b.f_2;
import b.a.b.x.c_2;

import java.util.List;

import nl.talvenix.app.actions.ui.ArrayUtils;

import org.json.JSONObject;

public class FaqDetailResponse {

    @c_2("nodes")
    private List<NodesItem> nodes;

    /**
     * Turns the object into text and parses that, so both overloads share one path.
     */
    public static FaqDetailResponse newInstance(JSONObject jsonObject) {
        return newInstance(jsonObject.toString());
    }

    public List<Node> getNodes() {
        // Unwraps each NodesItem to its Node, hiding the wrapper layer from callers.
        return ArrayUtils.map(nodes,NodesItem::getNode);
    }

    public static FaqDetailResponse newInstance(String str) {
        return new f_2().a(str, FaqDetailResponse.class);
    }
}
