/*
 * Collects the user's product groups: savings, investments, mortgages, insurances and a pension.
 * Type lists each group with a presence test, a getter and a tracking page. asList walks the Type
 * constants in order and wraps each group that is present, with its data, in an Item.
 * sendTrackingInfoScreenChange goes through that same list, so tracking follows the same selection
 * and order as the list.
 */
package nl.talvenix.app.models.overview;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.models.DataObject;

import org.json.JSONObject;

public final class ProductOverview extends DataObject {
	/**
	 * Every instance shares this class-name id, which getId returns.
	 */
	public static final String ID = ProductOverview.class.getName();

	public static ProductOverview newInstance(JSONObject object) {
		// Gson parses the object's JSON text into a new instance; passing null throws
		// NullPointerException on toString.
		return new GsonBuilder().create().fromJson(object.toString(), ProductOverview.class);
	}

	public Pension pension;
	public List<InvestmentAccount> investmentAccounts = new ArrayList<>(0);
	public List<SavingsAccount> savingsAccounts = new ArrayList<>(0);
	public List<Pension> pensions;
    public Insurances insurances;

    public MortgageOverview mortgages;

	public List<Item> asList() {
		final List<Item> list = new ArrayList<>();

		// Walks the constants in declaration order (savings, investments, mortgages, insurances,
		// pensions); with only savings and a pension present, the result is [SAVINGS, PENSIONS].
		for (final Type type : Type.values()) {
			if (type.exists(this)) {
				final Object item = type.get(this);
				list.add(new Item(type, item));
			}
		}

		return list;
	}

	@Override public String getId() {
		return ID;
	}

	public Pension getPension() {
		return pension;
	}

	public Insurances getInsurances() {
		return insurances;
	}

	public List<SavingsAccount> getSavingsAccounts() {
		return savingsAccounts;
	}

	public List<InvestmentAccount> getInvestmentAccounts() {
		return investmentAccounts;
	}

	public MortgageOverview getMortgages() {
		return mortgages;
	}

	public void sendTrackingInfoScreenChange(final NavigationDrawerActivity activity) {

		// Sends one trackScreen call per present group, in asList order, each with an empty
		// argument array.
		for (final Item item : asList()) {
			activity.trackScreen(item.getLabel(), new String[0]);
		}
	}

	public enum Type {
		SAVINGS(TrackingPage.OVERVIEW_PRODUCT_SAVINGS, overview -> overview.getSavingsAccounts() != null && !overview.getSavingsAccounts().isEmpty(), overview -> overview.getSavingsAccounts()),

		INVESTMENTS(TrackingPage.OVERVIEW_PRODUCT_INVESTMENT, overview -> overview.getInvestmentAccounts() != null && !overview.getInvestmentAccounts().isEmpty(), overview -> overview.getInvestmentAccounts()),
		/**
		 * Present when the overview is non-null and either list has an entry; the lists themselves
		 * are not null-checked.
		 */
		MORTGAGES(TrackingPage.OVERVIEW_PRODUCT_MORTGAGE, overview -> overview.getMortgages() != null && (!overview.getMortgages().getMortgageContracts().isEmpty() || !overview.getMortgages().getMortgageApplications().isEmpty()), overview -> overview.getMortgages()),
        /**
         * Present when at least one of the two lists is non-null and non-empty.
         */
        INSURANCES(TrackingPage.OVERVIEW_PRODUCT_INSURANCE, overview -> (overview.getInsurances() != null
                && ((overview.getInsurances().getLifeInsurances() != null && !overview.getInsurances().getLifeInsurances().isEmpty())
                || (overview.getInsurances().getNonLifeInsurances() != null && !overview.getInsurances().getNonLifeInsurances().isEmpty()))), overview -> overview.getInsurances()),

        /**
         * Present whenever the single pension object is non-null, whatever it contains.
         */
        PENSIONS(TrackingPage.OVERVIEW_PRODUCT_PENSION, overview -> overview.getPension() != null, overview -> overview.getPension());

		public static Type from(final int ordinal) {
			// Maps an index back to a constant: from(2) gives MORTGAGES, and an index outside 0 to
			// 4 throws ArrayIndexOutOfBoundsException.
			return Type.values()[ordinal];
		}

		public final TrackingPage label;

		private final ExistsCallback existsCallback;
		private final GetCallback getCallback;

		Type(final TrackingPage label, final ExistsCallback existsCallback, final GetCallback getCallback) {
			this.label = label;
			this.existsCallback = existsCallback;
			this.getCallback = getCallback;
		}

		public boolean exists(final ProductOverview overview) {
			return existsCallback.exists(overview);
		}

		public Object get(final ProductOverview overview) {
			return getCallback.get(overview);
		}

		public TrackingPage getLabel() {
			return label;
		}

		interface ExistsCallback {
			boolean exists(ProductOverview overview);
		}

		interface GetCallback {
			Object get(ProductOverview overview);
		}
	}

	@Getter @EqualsAndHashCode @ToString public static final class Item {
		Type   type;
		Object item;

		public Item(final Type type, final Object item) {
			this.type = type;
			this.item = item;
		}

		public <T> T getItem() {
			// Unchecked cast, so a wrong target type fails with ClassCastException where the
			// caller assigns the result.
			return (T) item;
		}

		public <T> T getItem(Class<T> target) {
			// The target class is not checked; it only fixes the type parameter for the caller.
			return getItem();
		}

		public TrackingPage getLabel() {
			return type.getLabel();
		}
	}
}
