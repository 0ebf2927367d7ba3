package nl.talvenix.app.models.faq_details;

import b.a.b.x.c_2;

/**
 * Wrapper holding a single node; FaqDetailResponse.getNodes unwraps it.
 */
public class NodesItem {

    @c_2("node")
    private Node node;

    public Node getNode() {
        return node;
    }
}
