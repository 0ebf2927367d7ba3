package nl.talvenix.app.models.mortgage.details;

import b.a.b.x.a_2;
import b.a.b.x.c_2;

/**
 * amount, date and status are raw strings; nothing here parses or validates them.
 */
public class DeclarationsItem {

    @c_2("amount")
    @a_2
    private String amount;

    @c_2("date")
    @a_2
    private String date;

    @c_2("description")
    @a_2
    private String description;

    @c_2("status")
    @a_2
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The fields are printed in a different order than they are declared.
     */
    @Override
    public String toString() {
        return
                "DeclarationsItem{" +
                        "date = '" + date + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",description = '" + description + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
