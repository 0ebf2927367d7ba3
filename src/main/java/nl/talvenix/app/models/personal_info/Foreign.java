/*
 * Holds an address abroad as five separate text lines, each read by Gson from its own key and
 * exposed through a getter. Nothing here joins the lines or checks their order.
 */
package nl.talvenix.app.models.personal_info;

import com.google.gson.annotations.SerializedName;

/**
 * An address abroad as up to five free lines; unused lines are null.
 */
public class Foreign {
    /**
     * A line whose key is absent stays null, so any of the five getters can return null.
     */
    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("address3")
    private String address3;

    @SerializedName("address4")
    private String address4;

    @SerializedName("address5")
    private String address5;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public String getAddress5() {
        return address5;
    }
}
