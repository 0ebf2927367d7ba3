package nl.talvenix.app.models.mortgage.wrapper;

/**
 * A common interface for {@link nl.talvenix.app.models.mortgage.details.DepotsItem} and
 * {@link nl.talvenix.app.models.mortgage.quotes.DepotsItem}, the same way as
 * {@link LoanPartsItemWrapper}.
 */
public interface DepotsItemWrapper {

    /**
     * Gets the human readable description of this depot.
     */
    String getDescription();

    /**
     * Gets the amount still in this depot; a quote depot has only its plain amount.
     */
    String getProrestoAmount();

    /**
     * The implementation that uses a mortgage's depot.
     */
    public static class MortgageInstance implements DepotsItemWrapper {

        private final nl.talvenix.app.models.mortgage.details.DepotsItem item;

        public MortgageInstance(nl.talvenix.app.models.mortgage.details.DepotsItem item) {
            this.item = item;
        }

        @Override
        public String getDescription() {
            return item.getDescription();
        }

        @Override
        public String getProrestoAmount() {
            return item.getProrestoAmount();
        }
    }

    /**
     * The implementation that uses a quote's depot.
     */
    public static class QuoteInstance implements DepotsItemWrapper {

        private final nl.talvenix.app.models.mortgage.quotes.DepotsItem item;

        public QuoteInstance(nl.talvenix.app.models.mortgage.quotes.DepotsItem item) {
            this.item = item;
        }

        @Override
        public String getDescription() {
            return item.getDescription();
        }

        @Override
        public String getProrestoAmount() {
            return item.getAmount();
        }
    }
}
