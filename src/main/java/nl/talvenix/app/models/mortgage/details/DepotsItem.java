/*
 * One depot of a mortgage as read from JSON, with contact details and a list of declarations
 * nested inside. Mortgage reads two of its fields: getValidDepots keeps a depot only when id is
 * non-empty, and getDepotProrestoAmount adds up the prorestoAmount values.
 */
package nl.talvenix.app.models.mortgage.details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepotsItem {

    @SerializedName("contactDetails")
    @Expose
    private ContactDetails contactDetails;

    @SerializedName("contraAccount")
    @Expose
    private String contraAccount;

    /**
     * Has no default, so it is null when the key is absent; callers that iterate it must check for
     * null.
     */
    @SerializedName("declarations")
    @Expose
    private List<DeclarationsItem> declarations;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("initialAmount")
    @Expose
    private String initialAmount;

    /**
     * Must be text that Float.valueOf accepts, such as "1250.50". A comma decimal like "1250,50"
     * makes Mortgage.getDepotProrestoAmount throw NumberFormatException, while null counts as zero
     * there.
     */
    @SerializedName("prorestoAmount")
    @Expose
    private String prorestoAmount;

    @SerializedName("type")
    @Expose
    private String type;

    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    public String getContraAccount() {
        return contraAccount;
    }

    public List<DeclarationsItem> getDeclarations() {
        return declarations;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getInitialAmount() {
        return initialAmount;
    }

    public String getProrestoAmount() {
        return prorestoAmount;
    }

    public String getType() {
        return type;
    }

    /**
     * Nested contact details and declarations appear through their own toString output.
     */
    @Override
    public String toString() {
        return
                "DepotsItem{" +
                        "prorestoAmount = '" + prorestoAmount + '\'' +
                        ",initialAmount = '" + initialAmount + '\'' +
                        ",contraAccount = '" + contraAccount + '\'' +
                        ",description = '" + description + '\'' +
                        ",id = '" + id + '\'' +
                        ",type = '" + type + '\'' +
                        ",contactDetails = '" + contactDetails + '\'' +
                        ",declarations = '" + declarations + '\'' +
                        "}";
    }

}
