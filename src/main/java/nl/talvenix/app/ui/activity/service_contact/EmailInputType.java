/*
 * Lists the five product areas an email can be about, each tied to a string resource for its
 * label. getLabel resolves that label through the given Context.
 */
package nl.talvenix.app.ui.activity.service_contact;

import android.content.Context;

import nl.talvenix.app.R;

public enum EmailInputType {

    SAVINGS(R.string.email_input_savings),
    INVESTMENTS(R.string.email_input_investments),
    INSURANCE(R.string.email_input_insurance),
    MORTGAGE(R.string.email_input_mortgage),
    PENSION(R.string.email_input_pension);

    public final int labelRes;

    EmailInputType(int labelRes) {
        this.labelRes = labelRes;
    }

    public CharSequence getLabel(Context context) {
        return context.getText(labelRes);
    }
}
