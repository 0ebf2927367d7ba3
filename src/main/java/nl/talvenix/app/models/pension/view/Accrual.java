/*
 * Pairs each accrual choice with a key string for the backend and a string resource for its label;
 * getStrings builds the display labels and getConstant yields the key.
 */
package nl.talvenix.app.models.pension.view;

import android.content.Context;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.ArrayUtils;

public enum Accrual {
    TILL_NOW("current", R.string.accrual_till_now),
    WHEN_RETIRED("future", R.string.accrual_when_retired);

    final String constant;
    final int resourceId;

    Accrual(String constant, int resourceId) {
        this.constant = constant;
        this.resourceId = resourceId;
    }

    /**
     * Resolves each constant's label through the given Context, passing values() in declaration
     * order to ArrayUtils.map.
     */
    public static List<String> getStrings(Context ctx) {
        return ArrayUtils.map(values(), accrual -> ctx.getString(accrual.resourceId));
    }

    public String getConstant() {
        return constant;
    }
}
