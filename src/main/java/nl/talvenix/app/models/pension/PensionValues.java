/*
 * Net and gross amounts per year and per month, kept as Strings with no parsing or formatting
 * here.
 */
package nl.talvenix.app.models.pension;

public final class PensionValues {
    private String nettoYear;
    private String nettoMonth;
    private String brutoYear;
    private String brutoMonth;

    public String getBrutoMonth() {
        return brutoMonth;
    }

    public String getBrutoYear() {
        return brutoYear;
    }

    public String getNettoMonth() {
        return nettoMonth;
    }

    public String getNettoYear() {
        return nettoYear;
    }

    /**
     * Extra nesting level around one PensionValues object; the amounts are reached through
     * getValues, which returns null until the field is assigned.
     */
    public final static class WrappedPensionValues {
        private PensionValues values;

        public PensionValues getValues() {
            return values;
        }
    }
}
