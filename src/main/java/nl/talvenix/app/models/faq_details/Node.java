/*
 * One FAQ entry with body, title, ids and term data, all kept as strings, bound to JSON keys by
 * @SerializedName.
 */
package nl.talvenix.app.models.faq_details;

import com.google.gson.annotations.SerializedName;

public class Node {

    @SerializedName("Body")
    private String body;

    @SerializedName("Nid")
    private String nid;

    /**
     * The JSON key contains a space, which cannot appear in a Java field name, so the annotation
     * supplies the exact key; renaming the field is safe, but changing the string breaks the
     * mapping.
     */
    @SerializedName("OBJECT ID")
    private String oBJECTID;

    @SerializedName("Parent")
    private String parent;

    /**
     * Like the other capitalized keys, this must match the JSON text exactly, including its spaces
     * and casing.
     */
    @SerializedName("Parent term ID")
    private String parentTermID;

    @SerializedName("Term")
    private String term;

    @SerializedName("Term ID")
    private String termID;

    @SerializedName("title")
    private String title;

    public String getBody() {
        return body;
    }

    public String getNid() {
        return nid;
    }

    public String getOBJECTID() {
        return oBJECTID;
    }

    public String getParent() {
        return parent;
    }

    public String getParentTermID() {
        return parentTermID;
    }

    public String getTerm() {
        return term;
    }

    public String getTermID() {
        return termID;
    }

    public String getTitle() {
        return title;
    }
}
