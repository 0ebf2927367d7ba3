/*
 * Lists the row kinds of the entitlement list, each flagged with whether it carries an amount; the
 * ordinal doubles as the RecyclerView view type.
 */
package nl.talvenix.app.ui.pension.entitlement.row;

public enum EntitlementRowType {
    HEADER(false),
    SALARY(true),
    EMPLOYER(false),
    EMPLOYER_PENSION(false),
    AOW(true),
    DIVIDER(false),
    SPACE(false),
    BOTTOM_SPACE(false),
    TALVENIX_PENSION(true),
    NET_PENSION(true),
    OTHERS(true),
    ARRANGEMENT(false);

    boolean hasAmount;

    EntitlementRowType(boolean hasAmount) {
        this.hasAmount = hasAmount;
    }

    /**
     * An index outside 0..11 throws ArrayIndexOutOfBoundsException; values() builds a fresh array
     * on every call.
     */
    public static EntitlementRowType fromOrdinal(int type) {
        return EntitlementRowType.values()[type];
    }

    public boolean hasAmount() {
        return hasAmount;
    }
}
