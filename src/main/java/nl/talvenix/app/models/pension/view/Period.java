/*
 * Period choice (month or year) with a backend key and a label resource; getStrings gives the
 * labels and indexOf gives a constant's position among values().
 */
package nl.talvenix.app.models.pension.view;

import android.content.Context;

import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.ArrayUtils;

public enum Period {
    MONTH("month", R.string.pension_details_month), YEAR("year", R.string.pension_details_year);

    final String constant;
    final int resourceId;

    Period(String constant, int resourceId) {
        this.constant = constant;
        this.resourceId = resourceId;
    }

    public static List<String> getStrings(Context ctx) {
        return ArrayUtils.map(values(), period -> ctx.getString(period.resourceId));
    }

    /**
     * Linear scan over values(); for example YEAR gives 1, and null matches no constant, so it
     * gives -1.
     */
    public static int indexOf(Period period) {
        Period[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == period) return i;
        }
        return -1;
    }
    
    public String getConstant() {
        return constant;
    }

    public int getResourceId() {
        return resourceId;
    }
}
