/*
 * Visitor address of an office, filled by Gson, which sets the private fields by matching JSON key
 * names.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office.models;

import android.content.Context;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.utils.HtmlUtils;

public class Address {
    private String street;
    private String postalCode;
    private String city;
    private String phone;

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreet() {
        return street;
    }

    public CharSequence getText(Context context) {
        // Arguments go to the string resource by position in the order street, postal code, city,
        // phone, so the resource's placeholders must match that order. A null field is formatted
        // as the text "null".
        return HtmlUtils.fromHtml(context.getString(R.string.office_visitor_address, street, postalCode, city, phone));
    }
}
