package nl.talvenix.app.models.mortgage.wrapper;

import nl.talvenix.app.models.mortgage.details.InterestType;
import nl.talvenix.app.models.mortgage.quotes.LoanPartsItem;

/**
 * An interface declared for {@link nl.talvenix.app.models.mortgage.details.LoanPartsItem} and
 * {@link nl.talvenix.app.models.mortgage.quotes.LoanPartsItem}.
 *
 * <p>
 * Strict nullable conventions is not being followed in this interface or its implementations.
 */
public interface LoanPartsItemWrapper {

    /**
     * Gets the amount of this loan part.
     *
     * @return The amount of this loan part.
     */
    String getAmount();

    /**
     * Gets the human readable description of this loan part.
     *
     * @return Some string explaining this part.
     */
    CharSequence getDescription();

    /**
     * Gets the date for when this part will take its effectiveness.
     *
     * @return A string describing the effectiveness time.
     */
    String getEffectiveDate();

    /**
     * Gets the date of when the fixed period of interest rate will come to end.
     *
     * @return A string describing the end of the fixed period.
     */
    String getEndDateFixedInterestRatePeriod();

    /**
     * Gets the date of when this loan part will come to end.
     *
     * @return A string describing the end of this part's life time.
     */
    String getEndDateLoanpart();

    /**
     * Gets the interest rate of this part.
     *
     * @return The interest rate of this part.
     */
    String getInterestRate();

    /**
     * Gets the type of interest rate's calculation.
     *
     * @return The interest type of this part.
     * @see nl.talvenix.app.models.mortgage.details.InterestType
     */
    InterestType getInterestType();

    /**
     * Gets the NHG flag of this loan part.
     *
     * @return <tt>true</tt> if this part is marked as NHG.
     */
    boolean getNhg();

    /**
     * Gets the redemption description that's declared for this loan part.
     *
     * @return The redemption description of this part.
     */
    CharSequence getRedemptionDescription();

    /**
     * Gets the term amount of this loan part.
     *
     * @return The term amount, or <tt>null</tt> for quotation loan parts.
     */
    String getTermAmount();

    /**
     * Gets the term payment of this loan part.
     *
     * @return The term payment, or <tt>null</tt> for quotation loan parts.
     */
    String getTermPayment();

    /**
     * Gets the term type of this loan part.
     *
     * @return The term type, or <tt>null</tt> for quotation loan parts.
     */
    String getTermType();

    /**
     * Gets the time payment of this loan part.
     *
     * @return The time payment, or <tt>null</tt> for quotation loan parts.
     */
    String getTimePayment();


    /**
     * Checks whether the receiver object corresponds to a {@link nl.talvenix.app.models.mortgage.details.LoanPartsItem}
     * or not.
     *
     * @return <tt>true</tt> if the target object is a mortgage loan part, otherwise <tt>false</tt>.
     */
    boolean isMortgage();

    /**
     * The implementation of {@link LoanPartsItemWrapper} that uses an instance of
     * {@link nl.talvenix.app.models.mortgage.details.LoanPartsItem}.
     *
     */
    public static class MortgageInstance implements LoanPartsItemWrapper {

        /**
         * Not checked for null. Every method below dereferences it directly.
         */
        private final nl.talvenix.app.models.mortgage.details.LoanPartsItem item;

        /**
         * Creates a new instance of this class by using the exact item given.
         *
         * @param item some loan part item.
         */
        public MortgageInstance(nl.talvenix.app.models.mortgage.details.LoanPartsItem item) {
            this.item = item;
        }

        @Override
        public String getAmount() {
            // Maps to the item's proresto amount, while QuoteInstance returns the quote's plain
            // amount field. The two wrappers therefore report different figures under the same
            // method name.
            return item.getProrestoAmount();
        }

        @Override
        public CharSequence getDescription() {
            return item.getDescription();
        }

        @Override
        public String getEffectiveDate() {
            return item.getEffectiveDate();
        }

        @Override
        public String getEndDateFixedInterestRatePeriod() {
            return item.getEndDateFixedInterestRatePeriod();
        }

        @Override
        public String getEndDateLoanpart() {
            return item.getEndDateLoanpart();
        }

        @Override
        public String getInterestRate() {
            return item.getInterestRate();
        }

        @Override
        public InterestType getInterestType() {
            return item.getInterestType();
        }

        @Override
        public boolean getNhg() {
            return item.isNHG();
        }

        @Override
        public CharSequence getRedemptionDescription() {
            return item.getRedemptionDescription();
        }

        /**
         * The four term and time values exist only for mortgage loan parts. QuoteInstance returns
         * null for each.
         */
        @Override
        public String getTermAmount() {
            return item.getTermAmount();
        }

        @Override
        public String getTermPayment() {
            return item.getTermPayment();
        }

        @Override
        public String getTermType() {
            return item.getTermType();
        }

        @Override
        public String getTimePayment() {
            return item.getTimePayment();
        }

        @Override
        public boolean isMortgage() {
            // Always true here and always false in QuoteInstance. This tells a caller which
            // wrapper it holds, and so whether the term values can be filled.
            return true;
        }
    }

    /**
     * The implementation of {@link LoanPartsItemWrapper} that uses an instance of {@link
     * nl.talvenix.app.models.mortgage.quotes.LoanPartsItem}.
     *
     */
    public static class QuoteInstance implements LoanPartsItemWrapper {

        /**
         * This is the quotes LoanPartsItem, imported by its simple name. The mortgage variant is
         * written fully qualified because both classes share the same simple name.
         */
        private final LoanPartsItem item;

        /**
         * Creates a new instance of this class by using the given quote information.
         *
         * @param item some quotation's loan part.
         */
        public QuoteInstance(LoanPartsItem item) {
            this.item = item;
        }

        @Override
        public String getAmount() {
            // Returns the quote's plain amount. Compare MortgageInstance, which returns the
            // proresto amount.
            return item.getAmount();
        }

        @Override
        public CharSequence getDescription() {
            // The String is returned as a CharSequence, so callers that need a String must convert
            // it.
            return item.getDescription();
        }

        @Override
        public String getEffectiveDate() {
            return item.getEffectiveDate();
        }

        @Override
        public String getEndDateFixedInterestRatePeriod() {
            return item.getEndDateFixedInterestRatePeriod();
        }

        @Override
        public String getEndDateLoanpart() {
            return item.getEndDateLoanpart();
        }

        @Override
        public String getInterestRate() {
            return item.getInterestRate();
        }

        @Override
        public InterestType getInterestType() {
            // Both item types use the details InterestType enum, so values from either wrapper
            // compare equal.
            return item.getInterestType();
        }

        @Override
        public boolean getNhg() {
            // A quote part with no NHG value set reads false, since the underlying field is a
            // primitive boolean.
            return item.isNHG();
        }

        @Override
        public CharSequence getRedemptionDescription() {
            return item.getRedemptionDescription();
        }

        @Override
        public String getTermAmount() {
            // Quotes have no term data, so null here is expected and is not an error. Check
            // isMortgage or null before use.
            return null;
        }

        @Override
        public String getTermPayment() {
            return null;
        }

        @Override
        public String getTermType() {
            return null;
        }

        @Override
        public String getTimePayment() {
            return null;
        }

        @Override
        public boolean isMortgage() {
            // Returned for every quote part regardless of its content.
            return false;
        }
    }
}
