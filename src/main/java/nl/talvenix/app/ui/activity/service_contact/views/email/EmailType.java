/*
 * Lists the kinds of email a user can pick, each tied to a string resource that getLabel resolves
 * through the given context. Declaration order sets the order of the popup menu.
 */
package nl.talvenix.app.ui.activity.service_contact.views.email;

import android.content.Context;

import nl.talvenix.app.R;

public enum EmailType {

    QUESTION(R.string.email_input_question),
    REMARK(R.string.email_input_remark),
    COMPLAINT(R.string.email_input_complaint);


    public final int labelRes;


    EmailType(int labelRes) {
        this.labelRes = labelRes;
    }

    public CharSequence getLabel(Context context) {
        return context.getString(labelRes);

    }

}
