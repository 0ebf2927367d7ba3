package nl.talvenix.app.core.ui.view;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts an edit only when the whole text stays a number of at most max's length that is, or can still be extended into, a value within [min, max]. */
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
        long low = Long.parseLong(result);
        long high = low;
        long minValue = Long.parseLong(min);
        long maxValue = Long.parseLong(max);
        for (int len = result.length(); len <= max.length(); len++) {
            if (high >= minValue && low <= maxValue) {
                return null;
            }
            low *= 10;
            high = high * 10 + 9;
        }
        return "";
    }
}
