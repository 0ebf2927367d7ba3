/*
 * Lists five document categories, each paired with the string resource id of its display title,
 * which getTitleRes returns.
 */
package nl.talvenix.app.ui.activity.documents.model;

import androidx.annotation.StringRes;

import nl.talvenix.app.R;

public enum DocumentCategory {
    SAVINGS(R.string.documents_savings),
    INVESTMENTS (R.string.documents_investment),
    MORTGAGES (R.string.documents_mortgage),
    INSURANCES (R.string.documents_insurance),
    PENSION (R.string.documents_pension);

    private final int titleRes;

    private DocumentCategory(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
