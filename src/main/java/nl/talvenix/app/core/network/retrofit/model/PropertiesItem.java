/*
 * Gson model for one item with a title, subtitle, message, start date and end date. Each is mapped
 * from the same-named JSON key and exposed through plain accessors.
 */
package nl.talvenix.app.core.network.retrofit.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PropertiesItem
{

    /**
     * Dates stay as the raw strings from the JSON; nothing here parses or checks their format, so
     * callers must parse them.
     */
    @SerializedName("endDate")
    private String endDate;

    @SerializedName("message")
    private String message;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("subTitle")
    private String subTitle;

    /**
     * Any key missing from the JSON leaves its field null, so each getter can return null.
     */
    @SerializedName("title")
    private String title;

    public String getEndDate() {
        return endDate;
    }

    public String getMessage() {
        return message;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The output order is subTitle, endDate, title, message, startDate, not the declaration
        // order.
        return
                "PropertiesItem{" +
                        "subTitle = '" + subTitle + '\'' +
                        ",endDate = '" + endDate + '\'' +
                        ",title = '" + title + '\'' +
                        ",message = '" + message + '\'' +
                        ",startDate = '" + startDate + '\'' +
                        "}";
    }
}
