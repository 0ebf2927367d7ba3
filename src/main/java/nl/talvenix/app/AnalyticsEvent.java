/*
 * Defines a fixed set of payment analytics events, each holding three Dutch strings. Both trackers
 * read the first two crossed: the second value becomes the event name or category, and the first
 * becomes the action. The third is always the label.
 */
package nl.talvenix.app;

public enum AnalyticsEvent {
    createPaymentSuccess("aanmaken", "mijn betalingen", "geslaagd"),
    createPaymentFailure("aanmaken", "mijn betalingen", "niet geslaagd"),
    iDealPaymentSuccess("iDEAL", "mijn betalingen", "geslaagd"),
    iDealPaymentCanceled("iDEAL", "mijn betalingen", "geannuleerd"),
    iDealPaymentRejected("iDEAL", "mijn betalingen", "afgewezen"),
    iDealPaymentException("iDEAL", "mijn betalingen", "uitzondering");

    private final String category;
    private final String action;
    private final String label;

    private AnalyticsEvent(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getLabel() {
        return this.label;
    }
}
