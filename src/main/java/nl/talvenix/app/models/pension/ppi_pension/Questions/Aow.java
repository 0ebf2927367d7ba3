/*
 * Holds a year and a month as two separate strings that Gson maps from the aow_year and aow_month
 * keys.
 */
package nl.talvenix.app.models.pension.ppi_pension.Questions;

import com.google.gson.annotations.SerializedName;

public class Aow {
    @SerializedName("aow_year")
    private String aowYear;
    /**
     * Neither value is parsed or range-checked, so a month of 13 or an empty string passes through
     * unchanged.
     */
    @SerializedName("aow_month")
    private String aowMonth;

    public String getAowMonth() {
        return aowMonth;
    }

    public String getAowYear() {
        return aowYear;
    }

    public void setAowMonth(String aowMonth) {
        this.aowMonth = aowMonth;
    }

    public void setAowYear(String aowYear) {
        this.aowYear = aowYear;
    }

    @Override
    public String toString() {
        return
                "Aow{" +
                        "aow_year = '" + aowYear + '\'' +
                        ",aow_month = '" + aowMonth + '\'' +
                        "}";
    }
}
