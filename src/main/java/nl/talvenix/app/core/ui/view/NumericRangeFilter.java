package nl.talvenix.app.core.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts an edit only when the whole text stays a number of at most max's length within [min, max]. */
public class NumericRangeFilter implements InputFilter {

    private final String min;
    private final String max;

    public NumericRangeFilter(String min, String max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (result.length() > max.length() || !result.matches("[0-9]+")) {
            return "";
        }
        long value = Long.parseLong(result);
        return value >= Long.parseLong(min) && value <= Long.parseLong(max) ? null : "";
    }
}
