/*
 * Contract for objects that render gross and net amounts as display text using a Context.
 */
package nl.talvenix.app.models.pension.view;

import android.content.Context;

public interface FormattedAmounts {
    CharSequence getFormattedGrossAmount(Context context);
    CharSequence getFormattedNetAmount(Context context);
}
