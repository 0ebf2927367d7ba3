/*
 * Postal address of an office, filled by Gson from the offices JSON by field name.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office.models;

import android.content.Context;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.utils.HtmlUtils;

public class PostAddress {
    private String mailBox;
    private String postalCode;
    private String city;

    public String getCity() {
        return city;
    }

    public String getMailBox() {
        return mailBox;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public CharSequence getText(Context context) {
        // Mailbox, postal code and city fill the resource placeholders in that order before the
        // result is passed to HtmlUtils.fromHtml.
        return HtmlUtils.fromHtml(context.getString(R.string.office_postal_address, mailBox, postalCode, city));
    }
}
