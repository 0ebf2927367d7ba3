/*
 * Lists pension type codes, each tied to its wire key and to a string resource for its display
 * name. fromString turns a key into a constant, and isAOW groups the two AOW variants, which also
 * share one display string.
 */
package nl.talvenix.app.models.pension;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import nl.talvenix.app.R;

public enum EnumPensionType {
    ANW("ANW", R.string.pension_code_ANW),
    INV("INV", R.string.pension_code_INV),
    INVEX("INVEX", R.string.pension_code_INVEX),
    IOP("IOP", R.string.pension_code_IOP),
    IOPEX("IOPEX", R.string.pension_code_IOPEX),
    IOPO("IOPO", R.string.pension_code_IOPO),
    KAP("KAP", R.string.pension_code_KAP),
    KAPEX("KAPEX", R.string.pension_code_KAPEX),
    OP("OP", R.string.pension_code_OP),
    OP15JG("OP15jg", R.string.pension_code_OP15jg),
    OP15JR("OP15jr", R.string.pension_code_OP15jr),
    OPEX("OPEX", R.string.pension_code_OPEX),
    OPO("OPO", R.string.pension_code_OPO),
    PP("PP", R.string.pension_code_PP),
    PP15jg("PP15jg", R.string.pension_code_PP15jg),
    PP15jr("PP15jr", R.string.pension_code_PP15jr),
    WZP("WZP", R.string.pension_code_WZP),
    WZP15JG("WZP15jg", R.string.pension_code_WZP15jg),
    WZP15JR("WZP15jr", R.string.pension_code_WZP15jr),
    AOW1("AOW1", R.string.pension_code_AOW),
    AOW2("AOW2", R.string.pension_code_AOW);

    public final String key;

    @StringRes
    public final int displayText;

    EnumPensionType(String key, @StringRes int displayText) {
        this.key = key;
        this.displayText = displayText;
    }

    /**
     * Scans in declaration order with a case-insensitive comparison, so "op15JG" finds OP15JG. The
     * keys differ even when case is ignored, so at most one constant matches. An unknown key
     * returns null, and so does a null key, because equalsIgnoreCase(null) is false.
     */
    @Nullable
    public static EnumPensionType fromString(String key) {
        for (EnumPensionType value : values()) {
            if(value.key.equalsIgnoreCase(key))
                return value;
        }
        return null;
    }

    public boolean isAOW() {
        return this == AOW1 || this == AOW2;
    }
}
