package nl.talvenix.app.models.mortgage.wrapper;

import android.text.TextUtils;

import nl.talvenix.app.models.mortgage.details.Advisor;
import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.models.mortgage.quotes.Quote;

/**
 * A common interface for every object that actually represents such a role as an <i>advisor</i> in any workflow dealing
 * with mortgages.
 *
 */
public interface AdvisorWrapper {

    /**
     * Gets the address of this advisor.
     *
     * @return Some non-<tt>null</tt> wrapped version of this advisor's address. Or <tt>null</tt> if this advisor lacks
     * such info.
     */
    public AddressWrapper getAddress();

    /**
     * Gets the email address referring to this advisor.
     *
     * @return A string representation of some email address. Or <tt>null</tt> if this info isn't available for some
     * reason.
     */
    public String getEmailAddress();

    /**
     * Gets the name of this object.
     *
     * @return A string representing the <i>name</i> identification of this object if available, or <tt>null</tt> if it
     * isn't for some reason.
     */
    public String getName();

    /**
     * Gets the telephone number referring to this advisor.
     *
     * @return A string representation of some telephone number. Or <tt>null</tt> if this info isn't available for
     * some reason.
     */
    public String getTelephoneNumber();

    /**
     * Gets a flag indicating whether this object has email address information inside.
     *
     * @return <tt>true</tt> iff this object contains a non-empty email address.
     */
    public boolean hasEmailAddress();

    /**
     * Gets a flag indicating whether this object has telephone number information inside.
     *
     * @return <tt>true</tt> iff this object contains a non-empty telephone number.
     */
    public boolean hasTelephoneNumber();

    /**
     * The implementation of {@link AdvisorWrapper} that has the right to interact with a {@link Quote} instance in quest
     * of its advisor's declaration.
     *
     */
    static class QuoteInstance implements AdvisorWrapper {

        /**
         * A quote carries no advisor data, so every method below returns null or false.
         */
        private final Quote quote;

        /**
         * Creates a new instance of this class by using some valid quote.
         *
         * @param quote some quote the method may be used to collect information from.
         */
        public QuoteInstance(Quote quote) {
            this.quote = quote;
        }

        @Override
        public AddressWrapper getAddress() {
            // Returns null rather than an empty AddressWrapper, so callers must null-check the
            // result. The mortgage version returns a wrapper whenever an advisor exists.
            return null;
        }

        @Override
        public String getEmailAddress() {
            return null;
        }

        @Override
        public String getName() {
            /*
            Quotes don't have such a feature.
             */
            return null;
        }

        @Override
        public String getTelephoneNumber() {
            return null;
        }

        @Override
        public boolean hasEmailAddress() {
            return false;
        }

        @Override
        public boolean hasTelephoneNumber() {
            return false;
        }
    }

    /**
     * The implementation of {@link AdvisorWrapper} that has the right to interact with a {@link Mortgage} instance in
     * quest of its advisor's properties.
     *
     */
    static class MortgageInstance implements AdvisorWrapper {

        private final boolean hasAdvisor;
        private final Advisor advisor;

        /**
         * Creates a new instance of this class by using some valid mortgage.
         *
         * <p>
         * This does not validate whether the given mortgage <i>actually</i> contains an advisor. The check is performed
         * during invocation of the relevant methods.
         *
         * @param mortgage the mortgage to be collected from.
         */
        public MortgageInstance(Mortgage mortgage) {
            // The advisor is read once here, so replacing the mortgage's advisor later is not seen
            // by this wrapper. The mortgage must not be null.
            this.advisor = mortgage.getAdvisor();
            this.hasAdvisor = advisor != null;
        }

        @Override
        public AddressWrapper getAddress() {
            // Builds a new wrapper on each call. A null correspondence address still gives an
            // empty wrapper, so null here means there is no advisor at all.
            return hasAdvisor ? new AddressWrapper.MortgageInstance(advisor.getCorrespondenceAddress()) : null;
        }

        @Override
        public String getEmailAddress() {
            return hasAdvisor ? advisor.getEmailAddress() : null;
        }

        @Override
        public String getName() {
            return hasAdvisor ? advisor.getName() : null;
        }

        @Override
        public String getTelephoneNumber() {
            return hasAdvisor ? advisor.getTelephoneNumber() : null;
        }

        @Override
        public boolean hasEmailAddress() {
            // Uses TextUtils.isEmpty, so an empty string counts as absent even though
            // getEmailAddress returns it unchanged.
            return hasAdvisor && !TextUtils.isEmpty(advisor.getEmailAddress());
        }

        @Override
        public boolean hasTelephoneNumber() {
            // Follows the same empty-string rule as hasEmailAddress.
            return hasAdvisor && !TextUtils.isEmpty(advisor.getTelephoneNumber());
        }
    }
}
