package nl.talvenix.app.models.mortgage.wrapper;

import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.models.mortgage.quotes.Quote;

/**
 * The way of constructing a {@link MortgageState} instance.
 */
public final class MortgageStateFactory {

    /**
     * Private so the class is never instantiated. Only the static methods are used.
     */
    private MortgageStateFactory() { }

    /**
     * Wraps a mortgage state from the given quote.
     *
     * @param quote An object to wrap into the mortgage state.
     * @return A new mortgage state of the given quote.
     */
    public static MortgageState newInstance(Quote quote) {
        // Each call builds a new state, and nothing is cached.
        return new QuoteInstance(quote);
    }

    /**
     * Wraps a mortgage state from the given mortgage.
     *
     * @param mortgage An object to wrap into the mortgage state.
     * @return A new mortgage state of the given mortgage.
     */
    public static MortgageState newInstance(Mortgage mortgage) {
        // Each call takes a new snapshot. Wrap the mortgage again after it changes to see new list
        // contents.
        return new MortgageInstance(mortgage);
    }
}
