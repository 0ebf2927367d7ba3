/*
 * Matches the JSON shape in which each array element holds its term under a "node" key.
 */
package nl.talvenix.app.models.faq_menu;

import com.google.gson.annotations.SerializedName;

public class NodesItem {

    @SerializedName("node")
    private Node node;

    public Node getNode() {
        return node;
    }
}
