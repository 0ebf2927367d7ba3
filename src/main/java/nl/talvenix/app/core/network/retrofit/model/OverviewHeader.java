/*
 * Gson model for one string under the JSON key nl, exposed by a getter and a setter and printed by
 * toString.
 */
package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class OverviewHeader
{
    @SerializedName("nl")
    private String nl;

    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    @Override
    public String toString() {
        return
                "OverviewHeader{" +
                        "nl = '" + nl + '\'' +
                        "}";
    }
}
