package nl.talvenix.app.models.mortgage.quotes;

import b.a.b.x.Serialized;
import b.a.b.x.SerialName;

/**
 * The WOZ indicator of a {@link Quote}'s collateral.
 *
 */
public class Woz {

    /**
     * The only field. Unlike the details WOZ, there is no reference date.
     */
    @Serialized
    @SerialName("value")
    private String value;

    public String getValue() {
        return value;
    }

}
