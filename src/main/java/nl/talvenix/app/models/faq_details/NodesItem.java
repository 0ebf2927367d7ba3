/*
 * Wrapper matching the JSON shape in which each list entry nests its Node under "node".
 */
package nl.talvenix.app.models.faq_details;

import com.google.gson.annotations.SerializedName;

public class NodesItem {

    @SerializedName("node")
    private Node node;

    public Node getNode() {
        return node;
    }
}
