/*
 * Holds one row of the pension overview: a date-range label, an amount, a selection flag and its
 * list position; selected and index are written directly by the presenter in the same package.
 */
package nl.talvenix.app.ui.pension.overview;

public class PensionOverviewItem {

    String label;
    Double amount;
    boolean selected;
    int index;

    public String getLabel() {
        return label;
    }

    public Double getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
