package nl.talvenix.app.models.faq_menu;

import b.a.b.x.c_2;

/**
 * Wrapper item that carries one Node; getNode returns null when unset.
 */
public class NodesItem {

    @c_2("node")
    private Node node;

    public Node getNode() {
        return node;
    }
}
