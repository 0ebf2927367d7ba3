package nl.talvenix.app.models.pension.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The amount type of the pension header, in the shape of Period and Accrual. The overview shows
 * gross amounts only (the presenter reads the bruto values; the help tooltip gives the net factor),
 * so GROSS is the one choice. The label is fixed text: the app has no resource for a bare "Bruto"
 * (pension_details_gross is "Bruto salaris").
 */
public enum Type {
    GROSS("bruto", "Bruto");

    final String constant;
    final String label;

    Type(String constant, String label) {
        this.constant = constant;
        this.label = label;
    }

    public static List<String> getStrings(Context ctx) {
        // Labels follow declaration order, so index 0 is GROSS.
        List<String> labels = new ArrayList<>();
        for (Type type : values()) {
            labels.add(type.label);
        }
        return labels;
    }

    public String getConstant() {
        return constant;
    }
}
