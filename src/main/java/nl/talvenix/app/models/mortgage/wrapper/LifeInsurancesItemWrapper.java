package nl.talvenix.app.models.mortgage.wrapper;

/**
 * A common interface for the life insurances linked to a mortgage. Only mortgage details carry
 * them ({@link nl.talvenix.app.models.mortgage.details.LifeInsurancesItem}); a quote has none.
 */
public interface LifeInsurancesItemWrapper {

    /**
     * Gets the human readable description of this insurance.
     */
    String getDescription();

    /**
     * Gets the policy number of this insurance.
     */
    String getNumber();

    /**
     * The implementation that uses a mortgage's life insurance.
     */
    public static class MortgageInstance implements LifeInsurancesItemWrapper {

        private final nl.talvenix.app.models.mortgage.details.LifeInsurancesItem item;

        public MortgageInstance(nl.talvenix.app.models.mortgage.details.LifeInsurancesItem item) {
            this.item = item;
        }

        @Override
        public String getDescription() {
            return item.getDescription();
        }

        @Override
        public String getNumber() {
            return item.getNumber();
        }
    }
}
