/*
 * Adapts a Quote to the MortgageState interface. The constructor reads the quote once: it copies
 * borrower names, wraps each depot and loan part, and builds the address and advisor wrappers. The
 * getters then return those prepared objects, while the amount, effective date, number and depot
 * total are read from the quote on each call. The returned lists are this instance's own mutable
 * lists.
 */
package nl.talvenix.app.models.mortgage.wrapper;

import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.models.mortgage.quotes.BorrowersItem;
import nl.talvenix.app.models.mortgage.quotes.DepotsItem;
import nl.talvenix.app.models.mortgage.quotes.LoanPartsItem;
import nl.talvenix.app.models.mortgage.quotes.Quote;

final class QuoteInstance implements MortgageState {

	private final List<String> borrowers = new ArrayList<>();

	private final AdvisorWrapper advisor;
	private final AddressWrapper collateralAddress;
	private final List<DepotsItemWrapper> depots = new ArrayList<>();
	private final List<LifeInsurancesItemWrapper> lifeInsurances = new ArrayList<>();
	private final List<LoanPartsItemWrapper> loanParts = new ArrayList<>();
	private final Quote quote;

	public QuoteInstance(Quote quote) {
		this.quote = quote;

		this.collateralAddress = new AddressWrapper.QuoteInstance(quote);
		this.advisor = new AdvisorWrapper.QuoteInstance(quote);

		// A null or empty list from the quote leaves the matching list empty, so getBorrowers,
		// getDepots and getLoanParts return an empty list rather than null.
		if (quote.getBorrowers() != null && !quote.getBorrowers().isEmpty()) {
			for (BorrowersItem item : quote.getBorrowers()) {
				// Names keep the quote's order and are not checked for null.
				borrowers.add(item.getName());
			}
		}

		if (quote.getDepots() != null && !quote.getDepots().isEmpty()) {
			for (DepotsItem item : quote.getDepots()) {
				depots.add(new DepotsItemWrapper.QuoteInstance(item));
			}
		}

		if (quote.getLoanParts() != null && !quote.getLoanParts().isEmpty()) {
			for (LoanPartsItem item : quote.getLoanParts()) {
				loanParts.add(new LoanPartsItemWrapper.QuoteInstance(item));
			}
		}

	}

	@Override
	public AdvisorWrapper getAdvisor() {
		return advisor;
	}

	@Override
	public String getAmount() {
		return quote.getMortgageAmount();
	}

	@Override
	public List<String> getBorrowers() {
		return borrowers;
	}

	@Override
	public AddressWrapper getCollateralAddress() {
		return collateralAddress;
	}

	@Override
	public Float getDepotProrestoAmount() {
		// Sums the depot amounts by parsing each amount string; for "1000.5" and "250" the result
		// is 1250.5. A null or empty depot list gives 0, and a string that is not a number makes
		// Float.valueOf throw NumberFormatException.
		float amount = 0;

		if (quote.getDepots() == null) {
			return amount;
		}

		for (DepotsItem depot : quote.getDepots()) {
			amount += Float.valueOf(depot.getAmount());
		}

		return amount;
	}

	@Override
	public List<DepotsItemWrapper> getDepots() {
		return depots;
	}

	@Override
	public String getEffectiveDate() {
		return quote.getEffectiveDate();
	}

	@Override
	public List<LifeInsurancesItemWrapper> getLifeInsurances() {
		return null;
	}

	@Override
	public List<LoanPartsItemWrapper> getLoanParts() {
		return loanParts;
	}

	@Override
	public CharSequence getNumber() {
		return quote.getNumber();
	}

	public Quote getQuote() {
		return quote;
	}

	@Override
	public boolean hasValidDepots() {
		return quote.getDepots() != null && !quote.getDepots().isEmpty();
	}


}
