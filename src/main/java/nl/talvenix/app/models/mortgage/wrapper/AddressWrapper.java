package nl.talvenix.app.models.mortgage.wrapper;

import androidx.annotation.Nullable;

import nl.talvenix.app.models.mortgage.details.CorrespondenceAddress;
import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.models.mortgage.quotes.Address;
import nl.talvenix.app.models.mortgage.quotes.Quote;

/**
 * A common interface for every objects that possibly contains address information.
 *
 */
public interface AddressWrapper {

    /**
     * Gets the city this object is describing, or <tt>null</tt> if it's not available for some reason.
     *
     * @return The city this object is referring to. Or <tt>null</tt> if there's no city information available.
     */
    public String getCity();

    /**
     * Gets the street address this object is describing, or <tt>null</tt> if it's not available for some reason.
     *
     * @return The street address this object is referring to. Or <tt>null</tt> if there's no street address
     * information available.
     */
    public String getStreetAddress();

    /**
     * Gets the zip code this object is describing, or <tt>null</tt> if it's not available for some reason.
     *
     * @return The zip code this object is referring to. Or <tt>null</tt> if there's no zip code information available.
     */
    public String getZipCode();

    /**
     * Gets a flag indicating whether this object contains valid city information.
     *
     * @return <tt>true</tt> iff this object has some non-<tt>null</tt> city information.
     */
    public boolean hasCity();

    /**
     * Checks whether this object has valid information inside or not.
     *
     * <p>
     * Sub classes have the right to return a <tt>false</tt> for this method regardless of its true validity.
     *
     * @return <tt>false</tt> if this object always semantically carry no information even if they aren't
     * <tt>null</tt>.
     */
    public boolean isValid();

    /**
     * The implementation of a {@link AddressWrapper} which actually makes use of a given {@link Address}.
     *
     */
    static class QuoteInstance implements AddressWrapper {

        /**
         * Null exactly when hasAddress is false, and both are fixed at construction.
         */
        private final Address address;
        private final boolean hasAddress;

        /**
         * Creates a new instance of this class by using the collateral address of some {@link Quote}.
         *
         * @param quote the quote to collect states from to create a valid address object.
         */
        public QuoteInstance(Quote quote) {

            // A missing collateral and a collateral without an address both give an empty wrapper,
            // not an exception. The quote itself must not be null.
            if (quote.getCollateral() != null && quote.getCollateral().getAddress() != null) {
                this.address = quote.getCollateral().getAddress();
                this.hasAddress = true;
            } else {
                this.address = null;
                this.hasAddress = false;
            }
        }

        @Override
        public String getCity() {
            // hasAddress mirrors address != null, so every getter returns null for an empty
            // wrapper.
            return hasAddress ? address.getCity() : null;
        }

        @Override
        public String getStreetAddress() {
            return hasAddress ? address.getStreetAddress() : null;
        }

        @Override
        public String getZipCode() {
            return hasAddress ? address.getZipCode() : null;
        }

        /**
         * Returns false whatever the content, so callers cannot use it to tell a filled wrapper
         * from an empty one. Use hasCity or the getters' null results instead.
         */
        @Override
        public boolean isValid() {
            return false;
        }

        /**
         * Only null counts as missing, so an empty city string still returns true.
         */
        @Override
        public boolean hasCity() {
            return hasAddress && address.getCity() != null;
        }
    }

    /**
     * The implementation of a {@link AddressWrapper} which actually makes use of a given {@link CorrespondenceAddress}.
     *
     */
    static class MortgageInstance implements AddressWrapper {

        private final CorrespondenceAddress address;
        private final boolean hasAddress;

        /**
         * Creates a new instance of this class by using the direct address that is being wrapped.
         *
         * @param address a correspondence address, possibly <tt>null</tt>.
         */
        public MortgageInstance(@Nullable CorrespondenceAddress address) {
            // Null is accepted here and gives an empty wrapper.
            this.address = address;
            this.hasAddress = address != null;
        }

        /**
         * Creates a new instance of this class specifically by using the collateral address of the given mortgage.
         *
         * @param mortgage the mortgage to extract its collateral address from, if there's any.
         * @return A collateral address wrapper of the given mortgage, empty if it has no collateral address.
         */
        public static MortgageInstance newCollateralInstance(Mortgage mortgage) {
            // Always returns a wrapper, empty when the collateral or its address is absent, so
            // callers never get null. The mortgage itself must not be null.
            if (mortgage.getCollateral() != null && mortgage.getCollateral().getAddress() != null) {
                return new MortgageInstance(mortgage.getCollateral().getAddress());
            }
            return new MortgageInstance(null);
        }

        @Override
        public String getCity() {
            return hasAddress ? address.getCity() : null;
        }

        @Override
        public String getStreetAddress() {
            return hasAddress ? address.getStreetAddress() : null;
        }

        @Override
        public String getZipCode() {
            return hasAddress ? address.getZipCode() : null;
        }

        /**
         * Same as in QuoteInstance: false regardless of the address held.
         */
        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean hasCity() {
            return hasAddress && address.getCity() != null;
        }
    }
}
