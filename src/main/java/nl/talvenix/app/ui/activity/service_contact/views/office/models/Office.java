/*
 * One office as read from the offices JSON. Gson sets the fields by matching key names, so
 * renaming a field stops that value from loading.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office.models;

import android.text.TextUtils;

@SuppressWarnings("unused")
public class Office {
    private String name;
    private String description;
    private Address address;
    private PostAddress postAddress;
    private String webAddress;

    public Address getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public PostAddress getPostAddress() {
        return postAddress;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public boolean hasWebAddress() {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the web address line.
        return !TextUtils.isEmpty(webAddress);
    }
}
