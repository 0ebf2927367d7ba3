package nl.talvenix.app.models.mortgage.details;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

import java.util.List;

/**
 * Mortgage.getValidDepots drops a depot whose id is null or empty.
 */
public class DepotsItem {

    @c_2("contactDetails")
    @a_2
    private ContactDetails contactDetails;

    @c_2("contraAccount")
    @a_2
    private String contraAccount;

    @c_2("declarations")
    @a_2
    private List<DeclarationsItem> declarations;

    @c_2("description")
    @a_2
    private String description;

    @c_2("id")
    @a_2
    private String id;

    @c_2("initialAmount")
    @a_2
    private String initialAmount;

    /**
     * Mortgage.getDepotProrestoAmount parses this with Float.valueOf, so it must be null or a
     * plain decimal such as "1234.56".
     */
    @c_2("prorestoAmount")
    @a_2
    private String prorestoAmount;

    @c_2("type")
    @a_2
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
     * Embeds the contactDetails and declarations text, including personal contact data.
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
