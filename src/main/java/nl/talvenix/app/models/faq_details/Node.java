package nl.talvenix.app.models.faq_details;

import b.a.b.x.c_2;

/**
 * All ids, including Nid and the term ids, are kept as strings and returned unparsed. No getter
 * here converts or validates them.
 */
public class Node {

    @c_2("Body")
    private String body;

    @c_2("Nid")
    private String nid;

    @c_2("OBJECT ID")
    private String oBJECTID;

    @c_2("Parent")
    private String parent;

    @c_2("Parent term ID")
    private String parentTermID;

    @c_2("Term")
    private String term;

    @c_2("Term ID")
    private String termID;

    @c_2("title")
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
