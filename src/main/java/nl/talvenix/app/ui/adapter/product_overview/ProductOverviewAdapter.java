/*
 * Builds the scrolling product overview: the constructor splits the overview's savings,
 * investment, mortgage, insurance and pension products into per-category lists and appends one
 * section title for each non-empty category. Each title's list position is both its adapter
 * position and the view type of its card. Binding a position fills that card once, inflating rows
 * for its products. Savings and investment rows show a spinner until loadBalances fetches balances
 * and updateBalances or showBalanceErrors updates them, finding each row by its IBAN tag. Row taps
 * open detail screens, web pages or a dialog; on a tablet, a tap on a card that is not current
 * first selects and scrolls to it. The hosting activity hears about added and hidden sections and
 * about every balance result when it implements the listener interfaces.
 */
package nl.talvenix.app.ui.adapter.product_overview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import nl.talvenix.app.FeatureFlag;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.accounts.AccountBalance;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;
import nl.talvenix.app.models.overview.ActiveSortable;
import nl.talvenix.app.models.overview.Advisor;
import nl.talvenix.app.models.overview.DepositAccount;
import nl.talvenix.app.models.overview.GroupingInsurance;
import nl.talvenix.app.models.overview.Insurance;
import nl.talvenix.app.models.overview.Insurances;
import nl.talvenix.app.models.overview.InvestmentAccount;
import nl.talvenix.app.models.overview.MainInsurance;
import nl.talvenix.app.models.overview.Mortgage;
import nl.talvenix.app.models.overview.Pension;
import nl.talvenix.app.models.overview.ProductOverview;
import nl.talvenix.app.models.overview.SavingsAccount;
import nl.talvenix.app.models.overview.SavingsAccountSubcategory;
import nl.talvenix.app.ui.activity.accounts.AccountsActivity;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.activity.insurance.InsuranceDetailActivity;
import nl.talvenix.app.ui.activity.overview.ProductOverviewTabletActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageIntentParams;
import nl.talvenix.app.ui.activity.sso.SSOWebViewActivity;
import nl.talvenix.app.ui.activity.sso.SsoUrls;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

// Dit is een grillige class omdat deze zowel ongeveer alle content van de productoverzicht pagina laad als de views.
public class ProductOverviewAdapter extends RecyclerView.Adapter<ProductOverviewAdapter.ItemViewHolder> {

    /**
     * Receives the balance result after each load attempt: the loaded response, null after a
     * failed request, or the stored response (possibly null) when nothing needs loading or no
     * balance row exists yet. Only the activity is checked for this interface, not the listener
     * field, so an activity that implements just this one still gets results.
     */
    public interface BalanceListener {
        void onBalanceLoaded(SavingsBalanceResponse response);
    }

    /**
     * Set in the constructor before any loader runs, so onSectionAdded fires once per non-empty
     * category in construction order; onSectionHidden comes from updateSectionTitle when a card
     * has no rows and no visible obsolete-contract item.
     */
    public interface SectionListener extends BalanceListener {
        void onSectionAdded(String section);
        void onSectionHidden(String section);
    }

    /**
     * Holder for the savings, investment, mortgage and insurance cards. On a tablet the whole card
     * takes taps: the Integer tag set in onBindViewHolder is the card's position, and when it
     * differs from the activity's current position the activity selects that category and scrolls
     * to its title. Taps on the current card do nothing here; the rows inside handle them. The
     * casts assume that a tablet is hosted by ProductOverviewTabletActivity.
     */
    public class CardViewHolder extends ItemViewHolder {
        public CardViewHolder(View itemView) {
            super(itemView);
            if (isTablet) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((int) itemView.getTag() != ((ProductOverviewTabletActivity) activity).getCurrentPosition()) {
                            ((ProductOverviewTabletActivity) getOuterAdapter().activity).selectCategoryAt((int) itemView.getTag());
                            ((ProductOverviewTabletActivity) getOuterAdapter().activity).scrollToCategory(getOuterAdapter().sectionAt((int) itemView.getTag()));
                        }
                    }
                });
            }
        }

        /**
         * Gives the click listener the enclosing adapter, for its activity and sectionAt.
         */
        final ProductOverviewAdapter getOuterAdapter() {
            return ProductOverviewAdapter.this;
        }
    }

    /**
     * Shared base so card holders and the pension holder fit one adapter type; onBindViewHolder
     * casts back according to the position.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Section positions, -1 until the loader for that category appends a title. Each value doubles
     * as the view type from getItemViewType, is matched in onCreateViewHolder and
     * onBindViewHolder, and is passed to selectCategoryAt by the tablet tap handlers.
     */
    public int savingsSectionIndex = -1;
    public int investmentSectionIndex = -1;
    public int mortgageSectionIndex = -1;
    public int insuranceSectionIndex = -1;
    public int pensionSectionIndex = -1;

    /**
     * Package-private so CardViewHolder can reach it through getOuterAdapter; it is also the
     * Context for inflation, resources, intents and the application lookup.
     */
    final NavigationDrawerActivity activity;
    private final ProductOverview productOverview;
    /**
     * Null when the activity doesn't implement SectionListener; every use is null-checked.
     */
    private SectionListener listener;
    /**
     * Read once from the is_tablet resource. It switches card margins, product icons, whole-card
     * taps and the select-before-open step of mortgage and insurance rows.
     */
    private final boolean isTablet;

    /**
     * Null until the first successful balance request; a failed request keeps whatever was there.
     * Savings and investment row taps do nothing while it is null, because the response is handed
     * to AccountsActivity.
     */
    private SavingsBalanceResponse balanceResponse;

    /**
     * Filled by the loaders in the constructor. savingsAccounts and investmentAccounts are then
     * replaced by active-first copies, which the builders, refreshBalances and showBalanceErrors
     * walk. The mortgages list decides the section and its product JSON, while buildMortgageList
     * reads the overview's own mortgage pairs.
     */
    private List<SavingsAccount> savingsAccounts = new ArrayList<>();
    private List<InvestmentAccount> investmentAccounts = new ArrayList<>();
    private List<Mortgage> mortgages = new ArrayList<>();
    private List<MainInsurance> mainInsurances = new ArrayList<>();

    /**
     * Row containers of the savings and investment cards, null until those cards are built;
     * balance code finds rows in them by IBAN tag. While both are null, refreshBalances only
     * notifies and starts no request.
     */
    private ViewGroup savingsListLayout;
    private ViewGroup investmentListLayout;
    /**
     * Each flag is set after its card's first bind. Any later bind of that position returns at
     * once, so a card's rows are inflated only once for the adapter's lifetime.
     */
    private boolean savingsBound = false;
    private boolean investmentBound = false;
    private boolean mortgageBound = false;
    private boolean insuranceBound = false;
    private boolean pensionBound = false;
    /**
     * IBANs of the rows actually added (obsolete accounts are skipped), with no duplicates;
     * updateBalances compares them with the response to find rows that got no balance.
     */
    private ArrayList<String> savingsIbans = new ArrayList<>();
    private ArrayList<String> investmentIbans = new ArrayList<>();

    /**
     * Titles in the order the constructor appends them: savings, investments, mortgages,
     * insurances, pensions, each only when non-empty. The list index is the adapter position.
     */
    private List<String> sectionTitles = new ArrayList<>();

    /**
     * Pixel width taken at construction, used to center the first and last tablet cards.
     */
    private int screenWidth;
    
    /**
     * The last showKycNotification call is remembered here so buildSavingsList can apply it when
     * the call came before the savings card existed; kycIndex stays -1 until the first call.
     */
    private View kycNotificationView;
    private boolean kycVisible = false;
    private int kycIndex = -1;

    public ProductOverviewAdapter(ProductOverview productOverview, NavigationDrawerActivity activity) {

        this.activity = activity;
        this.productOverview = productOverview;

        // obtain reference to listener
        if (activity instanceof SectionListener) {
            listener = (SectionListener) activity;
        }

        // Both values are read once and are not refreshed if the configuration later changes.
        isTablet = this.activity.getResources().getBoolean(R.bool.is_tablet);
        screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;

        // Initialize product categories
        savingsAccounts = loadSavingsAccounts(productOverview);
        // Savings were loaded just above, so investments take the next index; with both present,
        // "sparen" is 0 and "beleggen" 1. Reordering these calls reorders the cards.
        investmentAccounts = loadInvestmentAccounts(productOverview);
        mortgages = loadMortgages(productOverview);
        mainInsurances = loadInsurances(productOverview);
        // Returns nothing. It sets pensionSectionIndex and application pension info, and because
        // it runs last the pension card is the final section whenever it exists.
        loadPensions(productOverview);

        // Runs after every loader has already passed its product JSON to addProductJson.
        MijnTalvenixApplication.fromActivity(activity).trackProductOwnership();
    }

    /**
     * Adds the non-null applications first and then the non-null contracts, each group sorted
     * active-first on its own, so an inactive application still comes before an active contract.
     * It fills and returns the mortgages field itself; a null mortgages block leaves it empty and
     * adds no section.
     */
    private List<Mortgage> loadMortgages(ProductOverview overview) {
        if (overview.mortgages == null) return mortgages;
        if (overview.mortgages.getMortgageApplications() != null) {
            for (Mortgage mortgage : sortActiveFirst(overview.mortgages.getMortgageApplications())) {
                if (mortgage != null) {
                    mortgages.add(mortgage);
                }
            }
        }
        if (overview.mortgages.getMortgageContracts() != null) {
            for (Mortgage mortgage : sortActiveFirst(overview.mortgages.getMortgageContracts())) {
                if (mortgage != null) {
                    mortgages.add(mortgage);
                }
            }
        }

        // With savings and investments already added, size is 2, so mortgageSectionIndex becomes 2
        // and "hypotheek" goes to position 2.
        if (mortgages.size() > 0) {
            mortgageSectionIndex = sectionTitles.size();
            sectionTitles.add(mortgageSectionIndex, "hypotheek");
            if (listener != null) {
                listener.onSectionAdded("hypotheek");
            }
        }

        if (mortgages.size() > 0) {
            // The combined list, applications then contracts, is registered under key 4.
            MijnTalvenixApplication.fromActivity(activity).addProductJson(4, toJson(mortgages));
        }
        return mortgages;
    }

    /**
     * For each non-null pension whose description or category passes AppUtils.isNotNullString, or
     * for any non-null pension while capital is selected in the application, the category decides
     * which application record receives the description. The section is added whenever the copied
     * list is non-empty.
     */
    private void loadPensions(ProductOverview overview) {
        MijnTalvenixApplication app = MijnTalvenixApplication.fromActivity(activity);
        // A copy of the overview's pension list; its entries are only read.
        List<Pension> pensions = new ArrayList<>(overview.pensions);
        for (int i = 0; i < pensions.size(); i++) {
            Pension pension = pensions.get(i);
            if (pension == null) {
                continue;
            }
            String mid = pension.getCategory();
            String cat = pension.getDescription();
            if (AppUtils.isNotNullString(cat) || AppUtils.isNotNullString(mid) || app.isCapitalSelected()) {
                // Exact, case-sensitive matches, so one pension fits at most one of the three.
                boolean isTalvenix = mid.equals("talvenix-pension");
                boolean isCapital = mid.equals("cappital");
                boolean isThirdParty = mid.equals("pension");

                if (isCapital) {
                    app.setCapitalInfo(cat, isCapital);
                }
                if (isTalvenix) {
                    app.setPensionInfo(cat, isTalvenix);
                }
                if (isThirdParty) {
                    // The whole pensions list goes in under key 16, once for each pension that
                    // matches.
                    app.addProductJson(16, toJson(pensions));
                }

            }
        }
        if (pensions.size() > 0) {
            pensionSectionIndex = sectionTitles.size();
            sectionTitles.add(pensionSectionIndex, "pensioen");
            if (listener != null) {
                listener.onSectionAdded("pensioen");
            }
        }
    }

    /**
     * Keeps the non-null accounts whose category is exactly "saving". The product JSON under key 1
     * is built before sorting and keeps the overview's order; the field is then replaced by an
     * active-first copy, which is what the card shows.
     */
    private List<SavingsAccount> loadSavingsAccounts(ProductOverview overview) {
        List<SavingsAccount> accounts = overview.savingsAccounts;
        if (accounts == null) return savingsAccounts;
        for (SavingsAccount account : accounts) {
            if (account == null) {
                continue;
            }
            if ("saving".equals(account.getCategory())) {
                savingsAccounts.add(account);
            }
        }
        if (savingsAccounts.size() > 0) {
            savingsSectionIndex = sectionTitles.size();
            sectionTitles.add(savingsSectionIndex, "sparen");
            if (listener != null) {
                listener.onSectionAdded("sparen");
            }
        }
        if (savingsAccounts.size() > 0) {
            MijnTalvenixApplication.fromActivity(activity).addProductJson(1, toJson(savingsAccounts));
        }

        // sortActiveFirst returns a new list, so the field is reassigned rather than sorted in
        // place.
        savingsAccounts = sortActiveFirst(savingsAccounts);

        return savingsAccounts;
    }

    /**
     * Same steps as loadSavingsAccounts, with the category "investments" and key 2; the entries
     * here are not null-checked.
     */
    private List<InvestmentAccount> loadInvestmentAccounts(ProductOverview overview) {
        List<InvestmentAccount> accounts = overview.investmentAccounts;
        if (accounts == null) return investmentAccounts;
        for (InvestmentAccount account : accounts) {
            if ("investments".equals(account.getCategory())) {
                investmentAccounts.add(account);
            }
        }
        if (investmentAccounts.size() > 0) {
            investmentSectionIndex = sectionTitles.size();
            sectionTitles.add(investmentSectionIndex, "beleggen");
            if (listener != null) {
                listener.onSectionAdded("beleggen");
            }
        }
        if (investmentAccounts.size() > 0) {
            MijnTalvenixApplication.fromActivity(activity).addProductJson(2, toJson(investmentAccounts));
        }

        investmentAccounts = sortActiveFirst(investmentAccounts);

        return investmentAccounts;
    }

    /**
     * Life insurances come first, then non-life, each group sorted active-first separately; the
     * raw List types let both sublists be added to mainInsurances. A null insurances block adds no
     * section.
     */
    private List<MainInsurance> loadInsurances(ProductOverview overview) {
        Insurances insurances = overview.insurances;
        if (insurances == null) return mainInsurances;
        List lifeInsurances = insurances.getLifeInsurances();
        if (lifeInsurances != null) {
            mainInsurances.addAll(sortActiveFirst(lifeInsurances));
        }

        List nonLifeInsurances = overview.insurances.getNonLifeInsurances();
        if (nonLifeInsurances != null) {
            mainInsurances.addAll(sortActiveFirst(nonLifeInsurances));
        }

        if (mainInsurances.size() > 0) {
            insuranceSectionIndex = sectionTitles.size();
            sectionTitles.add(insuranceSectionIndex, "verzekeren");
            if (listener != null) {
                listener.onSectionAdded("verzekeren");
            }
        }

        if (mainInsurances.size() > 0) {
            MijnTalvenixApplication.fromActivity(activity).addProductJson(8, toJson(mainInsurances));
        }

        return mainInsurances;
    }

    /**
     * Applies a loaded balanceResponse to the rows. It is called only from the success path of
     * loadBalances, so balanceResponse is non-null here. Each savings or investment balance whose
     * IBAN has a row shows its amount. Each row whose IBAN is missing from the response shows the
     * failure block without its text, and its click listener is replaced by a message, so that row
     * no longer opens AccountsActivity.
     */
    @Deprecated
    private void updateBalances() {
        List<AccountBalance> savingsAccounts = balanceResponse.getSavingsAccounts();
        List<AccountBalance> investmentAccounts = balanceResponse.getInvestmentAccounts();

        List<String> savIbans = new ArrayList<>();
        List<String> invIbans = new ArrayList<>();

        if (savingsAccounts != null) {
            for (AccountBalance account : savingsAccounts) {
                savIbans.add(account.getIban());
                // A balance for an IBAN that has no row is only collected in savIbans; nothing is
                // shown for it.
                if (savingsIbans.contains(account.getIban())) {
                    ViewGroup viewGroup = savingsListLayout.findViewWithTag(account.getIban());
                    if (viewGroup != null) {
                        CustomTalvenixTextView balanceView = viewGroup.findViewById(R.id.account_balance);
                        ProgressBar progressBar = viewGroup.findViewById(R.id.account_balance_progress);
                        ViewGroup balance_failure = viewGroup.findViewById(R.id.account_balance_failure);
                        ViewGroup failure_text = viewGroup.findViewById(R.id.balance_failure_text);
                        balance_failure.setVisibility(View.GONE);
                        failure_text.setVisibility(View.GONE);
                        balanceView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.setAmountText(activity, account.getBalance(), balanceView);
                    }
                }
            }
        }

        // Example: rows for IBANs A and B, with a response listing A and C. A shows its amount, C
        // is ignored, and B shows the failure block.
        for (String savingsIban : savingsIbans) {
            if (!savIbans.contains(savingsIban)) {
                ViewGroup viewGroup = savingsListLayout.findViewWithTag(savingsIban);

                if (viewGroup != null) {
                    CustomTalvenixTextView balanceView = viewGroup.findViewById(R.id.account_balance);
                    ProgressBar progressBar = viewGroup.findViewById(R.id.account_balance_progress);
                    ViewGroup balance_failure = viewGroup.findViewById(R.id.account_balance_failure);
                    ViewGroup failure_text = viewGroup.findViewById(R.id.balance_failure_text);
                    balance_failure.setVisibility(View.VISIBLE);
                    // The failure text stays hidden here; only showBalanceErrors, after a failed
                    // request, shows it.
                    failure_text.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    viewGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showMessage(activity, "Helaas is dit product niet via de Mijn Talvenix app inzichtelijk.");
                        }
                    });
                }
            }
        }

        // The same two passes for investment rows, checked against investmentIbans.
        if (investmentAccounts != null) {
            for (AccountBalance account : investmentAccounts) {
                invIbans.add(account.getIban());
                if (investmentIbans.contains(account.getIban())) {
                    ViewGroup viewGroup = investmentListLayout.findViewWithTag(account.getIban());
                    if (viewGroup != null) {
                        CustomTalvenixTextView balanceView = viewGroup.findViewById(R.id.account_balance);
                        ProgressBar progressBar = viewGroup.findViewById(R.id.account_balance_progress);
                        ViewGroup balance_failure = viewGroup.findViewById(R.id.account_balance_failure);
                        ViewGroup failure_text = viewGroup.findViewById(R.id.balance_failure_text);
                        balance_failure.setVisibility(View.GONE);
                        failure_text.setVisibility(View.GONE);
                        balanceView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.setAmountText(activity, account.getBalance(), balanceView);
                    }
                }
            }
        }

        for (String investIban : investmentIbans) {
            if (!invIbans.contains(investIban)) {
                ViewGroup viewGroup = investmentListLayout.findViewWithTag(investIban);

                if (viewGroup != null) {
                    CustomTalvenixTextView balanceView = viewGroup.findViewById(R.id.account_balance);
                    ProgressBar progressBar = viewGroup.findViewById(R.id.account_balance_progress);
                    ViewGroup balance_failure = viewGroup.findViewById(R.id.account_balance_failure);
                    ViewGroup failure_text = viewGroup.findViewById(R.id.balance_failure_text);
                    balance_failure.setVisibility(View.VISIBLE);
                    failure_text.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    viewGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.showMessage(activity, "Helaas is dit product niet via de Mijn Talvenix app inzichtelijk.");
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One card per section title, so an overview with no products gives an empty list.
        return sectionTitles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each section's index equals the position it was added at, so position p has type p; with
        // only savings and mortgages, position 1 gives "hypotheek" and type 1. Distinct types stop
        // RecyclerView from giving one category's holder to another. An out-of-range position
        // makes sectionAt return "", which falls through to 0.
        String type = sectionAt(position);
        if (type.equalsIgnoreCase("sparen")) return savingsSectionIndex;
        if (type.equalsIgnoreCase("beleggen")) return investmentSectionIndex;
        if (type.equalsIgnoreCase("hypotheek")) return mortgageSectionIndex;
        if (type.equalsIgnoreCase("verzekeren")) return insuranceSectionIndex;
        if (type.equalsIgnoreCase("pensioen")) return pensionSectionIndex;
        return 0;
    }

    /**
     * Acts only on a tablet and changes the params in place. The first card's left margin and the
     * last card's right margin are half the screen minus half the card width, so a 1600 px screen
     * with an 800 px card gives 400 px. Every other card gets a 50 px left margin and no right
     * margin, and a single card gets both centering margins.
     */
    public void applyCardMargins(View itemView, int position) {
        if (!isTablet) return;
        RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams)itemView.getLayoutParams());

        int otherWidth = (int) activity.getResources().getDimension(R.dimen.overview_cardview_width);
        int margin_left = 0;
        int margin_right = 0;

        if (position == 0) {
            margin_left = screenWidth / 2 - otherWidth/2;
        } else {
            margin_left = 50;
        }

        if (position == sectionTitles.size() - 1) margin_right = screenWidth / 2 - otherWidth/2;
        params.setMargins(margin_left,0,margin_right,0);
    }

    public ProductOverview getProductOverview() {
        return productOverview;
    }

    /**
     * Inflates the card layout that matches the view type, or leaves the pension card to
     * PensionProductHolder.create. It returns null when the parent is not a RecyclerView and
     * throws for a view type that matches no section index.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = null;
        if (parent instanceof RecyclerView) {
            if (viewType == savingsSectionIndex) {
                View card = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_savings_product, parent, false);
                itemViewHolder = new CardViewHolder(card);
            } else if (viewType == investmentSectionIndex) {
                View card = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_investment_product, parent, false);
                itemViewHolder = new CardViewHolder(card);
            } else if (viewType == mortgageSectionIndex) {
                View card = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_mortgage_product, parent, false);
                itemViewHolder = new CardViewHolder(card);
            } else if (viewType == insuranceSectionIndex) {
                View card = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_insurance_product, parent, false);
                itemViewHolder = new CardViewHolder(card);
            } else if (viewType == pensionSectionIndex) {
                itemViewHolder = PensionProductHolder.create(this, parent, pensionSectionIndex);
            } else {
                throw new RuntimeException("Not bound to RecyclerView");
            }
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Only the pension position gets a PensionProductHolder; every other position is cast to
        // CardViewHolder. Each branch applies tablet margins, fills the card, stores the position
        // as the item tag for the tablet tap handler, marks the card bound and starts the entry
        // animation.
        CardViewHolder cardViewHolder = null;
        PensionProductHolder pensionHolder = null;

        if (position == pensionSectionIndex) {
            pensionHolder = (PensionProductHolder) holder;
        } else {
            cardViewHolder = (CardViewHolder) holder;
        }

        // Stops when the position lies beyond the title count.
        if (sectionTitles.size() < position) return;

        if (position == savingsSectionIndex) {

            if (savingsBound) {
                return;
            }

            applyCardMargins(cardViewHolder.itemView, position);
            buildSavingsList(cardViewHolder.itemView);
            // Starts a balance load now that savingsListLayout exists. The investment branch does
            // the same, so with both cards each first bind sends its own request.
            refreshBalances();
            // CardViewHolder's tablet click listener reads this tag as the card's position.
            cardViewHolder.itemView.setTag(position);
            savingsBound = true;
            animateEntry(cardViewHolder);

        } else if (position == investmentSectionIndex) {

            if (investmentBound) {
                return;
            }
            applyCardMargins(cardViewHolder.itemView, position);
            buildInvestmentList(cardViewHolder.itemView);
            refreshBalances();
            investmentBound = true;
            cardViewHolder.itemView.setTag(position);
            animateEntry(cardViewHolder);

        } else if (position == mortgageSectionIndex) {
            if (mortgageBound) {
                return;
            }

            applyCardMargins(cardViewHolder.itemView, position);
            buildMortgageList(cardViewHolder.itemView);
            mortgageBound = true;
            cardViewHolder.itemView.setTag(position);
            animateEntry(cardViewHolder);

        } else if (position == insuranceSectionIndex) {

            if (insuranceBound) return;

            applyCardMargins(cardViewHolder.itemView, position);
            buildInsuranceList(cardViewHolder.itemView);
            insuranceBound = true;
            cardViewHolder.itemView.setTag(position);
            animateEntry(cardViewHolder);

        } else if (position == pensionSectionIndex) {

            if (pensionBound) return;

            // This adapter adds no pension rows; here the pension card only gets margins, its tag
            // and the animation.
            applyCardMargins(pensionHolder.itemView, position);

            pensionBound = true;
            pensionHolder.itemView.setTag(position);
            animateEntry(pensionHolder);

        }
    }

    /**
     * Adds a row for each non-obsolete investment account to investmentListLayout, starting at
     * child index 0. Each row is tagged with its IBAN so balance code can find it, and shows a
     * spinner in place of the balance. When obsolete accounts were skipped, updateSectionTitle may
     * add the obsolete-contract item after the rows and may hide the title.
     */
    private void buildInvestmentList(View cardView) {
        boolean obsoleteFound = false;
        investmentListLayout = cardView.findViewById(R.id.investment_list_layout);

        int insertIndex = 0;
        for (final InvestmentAccount account : investmentAccounts) {

            String subCategory = account.getSubcategory();
            if (subCategory != null && subCategory.equals("obsolete")) {
                obsoleteFound = true;
                continue;
            }

            String mid = account.getSid();
            String cat = account.getDescription();
            String customized = account.getCustomizedDescription();
            // A blank customized description is ignored; otherwise description D with customized
            // text C shows as "D - C".
            if (customized != null && customized.trim().length() > 0) {
                cat += " - " + customized;
            }
            final String iban = account.getIban();
            // Recorded once even if two accounts share an IBAN; findViewWithTag then finds only
            // the first row with that tag.
            if (!investmentIbans.contains(iban)) {
                investmentIbans.add(iban);
            }

            String accountNumber = AppUtils.stripLeadingZeros(account.getNumber());

            Boolean active = account.isActive();

            String smallerText = iban;
            // When the IBAN differs from the stripped account number, the second line shows
            // AppUtils.insertSpaces of the IBAN; when they match, it shows the raw value.
            if (!iban.equals(accountNumber)) {
                smallerText = AppUtils.insertSpaces(account.getIban());
            }

            final LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.list_item_investment_account, investmentListLayout, false);

            // UPDATE PRODUCT ICON FOR INVESTMENT AND SAVINGS ACCOUNTS

            if (isTablet) {
                ImageView product_icon = layout.findViewById(R.id.product_icon);
                Drawable icon = activity.getResources().getDrawable(R.drawable.ic_beleggen);
                if (active) product_icon.setImageDrawable(icon);
                else {
                    // mutate gives this drawable its own state, so the gray filter doesn't carry
                    // over to other drawables loaded from the same resource.
                    icon.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                    product_icon.setImageDrawable(icon);
                }
            }

            TextView accountText = layout.findViewById(R.id.product_name);
            TextView ibanText = layout.findViewById(R.id.iban);
            // The plain tag is the IBAN that findViewWithTag matches; the keyed tags below hold
            // the account id and the stripped number separately.
            layout.setTag(iban); // tag the layout

            if (!active) {
                int inactiveColor = activity.getResources().getColor(R.color.grey);
                accountText.setTextColor(inactiveColor);
                ibanText.setTextColor(inactiveColor);
            }

            accountText.setText(cat);
            ibanText.setText(smallerText);

            final TextView balanceView = layout.findViewById(R.id.account_balance);
            final ProgressBar progressBar = layout.findViewById(R.id.account_balance_progress);
            // Loading state, which stays until updateBalances or showBalanceErrors changes it.
            balanceView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            layout.setTag(R.id.tag_account_id, mid);
            layout.setTag(R.id.tag_account_number, accountNumber);

            // After the loop, insertIndex equals the number of rows added, which
            // updateSectionTitle relies on.
            investmentListLayout.addView(layout, insertIndex++);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps before the first successful balance load do nothing, since the intent
                    // needs the response.
                    if (balanceResponse == null) return;

                    String mid = (String) v.getTag(R.id.tag_account_id);
                    Intent intent = AccountsActivity.newIntent(activity, AccountsActivity.EntryPoint.INVESTMENT, mid, accountNumber, account.getDescription(), iban, active, balanceResponse);
                    // The web page is the investments URL formatted with the account's id.
                    intent.putExtra("SSOWebPage", String.format(SsoUrls.investmentsUrl, mid));
                    intent.putExtra("Description", account.getDescription());

                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        if (obsoleteFound) {
            // Check if there is any active investment.
            // If not, hide the views.
            View titleView = cardView.findViewById(R.id.investment_category_title);
            updateSectionTitle(investmentListLayout, titleView, "beleggen", insertIndex);
        }
    }

    /**
     * Adds the savings rows the same way as buildInvestmentList, plus a deposit count, and picks
     * the web page by subcategory when a row is tapped.
     */
    private void buildSavingsList(View cardView) {
        savingsListLayout = cardView.findViewById(R.id.savings_list_layout);

        // Applies a notification that was requested before the card existed; showKycNotification
        // now finds kyc_notification in the layout just assigned.
        if (kycVisible && kycIndex != -1) {
            showKycNotification(true, kycIndex);
        }

        // Rows start at child index 1, so the layout's first child stays first, and
        // updateSectionTitle treats index 1 as "no rows" for this layout. Inserting at index 1
        // needs the inflated layout to already have at least one child.
        int insertIndex = 1;
        boolean obsoleteFound = false;
        for (final SavingsAccount account : savingsAccounts) {
            SavingsAccountSubcategory subcategory = account.getSubcategory();
            if (subcategory == SavingsAccountSubcategory.OBSOLETE) {
                obsoleteFound = true;
                continue;
            }

            String mid = account.getMid();
            String cat = account.getDescription();
            String customized = account.getCustomizedDescription();
            final String iban = account.getIban();
            if (!savingsIbans.contains(iban)) {
                savingsIbans.add(iban);
            }

            String accountNumber = AppUtils.stripLeadingZeros(account.getNumber());
            account.getTotalValue();

            Boolean active = account.isActive();
            String smallerText = iban;
            if (!iban.equals(accountNumber)) {
                smallerText = AppUtils.insertSpaces(account.getIban());
            }

            final LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.list_item_bank_account, savingsListLayout, false);

            // UPDATE PRODUCT ICON FOR INVESTMENT AND SAVINGS ACCOUNTS

            if (isTablet) {
                ImageView product_icon = layout.findViewById(R.id.product_icon);
                Drawable icon = ContextCompat.getDrawable(activity, R.drawable.ic_sparen);
                if (active) product_icon.setImageDrawable(icon);
                else {
                    icon.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                    product_icon.setImageDrawable(icon);
                }
            }

            TextView accountText = layout.findViewById(R.id.product_name);
            TextView ibanText = layout.findViewById(R.id.iban);
            layout.setTag(iban); // tag the layout

            TextView depositCountText = layout.findViewById(R.id.deposit_count_textview);
            List<DepositAccount> depositActs = account.getDepositAccounts();
            // Shown only when there are deposit accounts; three of them give deposit_count_text
            // formatted with 3.
            if (depositActs != null && depositActs.size() > 0) {
                int count = depositActs.size();
                depositCountText.setText(String.format(activity.getResources().getString(R.string.deposit_count_text), count));
                depositCountText.setVisibility(View.VISIBLE);
            }


            // if the account is inactive, give its texts the inactive color
            if (!active) {
                int inactiveColor = activity.getResources().getColor(R.color.grey);
                accountText.setTextColor(inactiveColor);
                ibanText.setTextColor(inactiveColor);
                depositCountText.setTextColor(inactiveColor);
            }

            // add customized description if exists
            if (customized != null && customized.trim().length() > 0) {
                cat += " - " + customized;
            }

            accountText.setText(cat);
            ibanText.setText(smallerText);

            final TextView balanceView = layout.findViewById(R.id.account_balance);
            final ProgressBar progressBar = layout.findViewById(R.id.account_balance_progress);
            balanceView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            layout.setTag(R.id.tag_account_id, mid);
            layout.setTag(R.id.tag_account_number, accountNumber);

            savingsListLayout.addView(layout, insertIndex++);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (balanceResponse == null) return;

                    String mid = (String) v.getTag(R.id.tag_account_id);
                    Intent intent = AccountsActivity.newIntent(activity, AccountsActivity.EntryPoint.SAVINGS, mid, accountNumber, account.getDescription(), iban, active, balanceResponse);
                    // A PAYMENTS account opens the withdrawals page and any other the savings
                    // page, both formatted with the account's id.
                    if (subcategory == SavingsAccountSubcategory.PAYMENTS) {
                        intent.putExtra("SSOWebPage", String.format(SsoUrls.withdrawalsUrl, mid));
                    } else {
                        intent.putExtra("SSOWebPage", String.format(SsoUrls.savingsUrl, mid));
                    }
                    intent.putExtra("Description", account.getDescription());

                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }
        if (obsoleteFound) {
            // Check if there is any active savings account.
            // If not, hide the views.
            View titleView = cardView.findViewById(R.id.savings_category_title);
            // Same check as for investments, but an insertIndex of 1 already means no savings rows
            // were added.
            updateSectionTitle(savingsListLayout, titleView, "sparen", insertIndex);
        }
    }

    /**
     * Puts every existing savings and investment row back into its loading state and starts a new
     * load. Before either list layout exists, it only reports the stored response to a
     * BalanceListener activity, so the caller still gets a callback without a request.
     */
    public void refreshBalances() {
        if (savingsListLayout == null && investmentListLayout == null) {
            if (activity instanceof BalanceListener) {
                ((BalanceListener) activity).onBalanceLoaded(balanceResponse);
            }
            return;
        }

        // Reset balance information
        if (savingsAccounts != null && savingsAccounts.size() > 0 && savingsListLayout != null) {
            for (SavingsAccount account : savingsAccounts) {
                final String iban = account.getIban();

                ViewGroup viewGroup = savingsListLayout.findViewWithTag(iban);
                if (viewGroup != null) {
                    CustomTalvenixTextView balanceView = viewGroup.findViewById(R.id.account_balance);
                    ProgressBar progressBar = viewGroup.findViewById(R.id.account_balance_progress);
                    ViewGroup balance_failure = viewGroup.findViewById(R.id.account_balance_failure);
                    balance_failure.setVisibility(View.GONE);
                    balanceView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (investmentAccounts != null && investmentAccounts.size() > 0 && investmentListLayout != null) {
            for (InvestmentAccount account : investmentAccounts) {
                final String iban = account.getIban();

                ViewGroup viewGroup = investmentListLayout.findViewWithTag(iban);
                if (viewGroup != null) {
                    CustomTalvenixTextView balanceView = viewGroup.findViewById(R.id.account_balance);
                    ProgressBar progressBar = viewGroup.findViewById(R.id.account_balance_progress);
                    ViewGroup balance_failure = viewGroup.findViewById(R.id.account_balance_failure);
                    balance_failure.setVisibility(View.GONE);
                    balanceView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        loadBalances();
    }

    /**
     * Builds rows from the overview's getMortgages().asList() pairs of mortgage and active flag,
     * not from the mortgages field, and appends them in list order. MortgageItemComponent fills
     * each row, and its click action opens the detail for that pair.
     */
    private void buildMortgageList(View cardView) {

        List<Pair<Mortgage, Boolean>> mortgages = getProductOverview().getMortgages().asList();
        for (int i = 0; i < mortgages.size(); i++) {
            Mortgage mortgage = mortgages.get(i).first;
            boolean isActive = mortgages.get(i).second;

            // Looked up on every pass, but it is the same container each time.
            ViewGroup mortgageListLayout = cardView.findViewById(R.id.mortgage_list_layout);
            LinearLayout itemLayout = (LinearLayout) activity.getLayoutInflater()
                    .inflate(R.layout.list_item_mortgage_overview, mortgageListLayout, false);

            MortgageItemComponent component = new MortgageItemComponent(this, itemLayout);
            // The lambda captures this pair's mortgage and flag, so every row opens its own
            // mortgage.
            component.setClickAction(() -> openMortgageDetail(mortgage, isActive));
            component.bindMortgage(mortgage, isActive);

            mortgageListLayout.addView(itemLayout);
        }
    }

    /**
     * On a tablet, a tap while the mortgage card is not current only selects and scrolls to it.
     * Otherwise MortgageDetailActivity opens (applications in quote mode); of the unused web extras, the active flag chooses the URL, and the
     * mortgage id travels as session storage entry "talvenixMortgageHash".
     */
    private void openMortgageDetail(Mortgage mortgage, boolean isActive) {
        if (isTablet && mortgageSectionIndex != ((ProductOverviewTabletActivity) activity).getCurrentPosition()) {
            ((ProductOverviewTabletActivity) activity).selectCategoryAt(mortgageSectionIndex);
            ((ProductOverviewTabletActivity) activity).scrollToCategory(sectionAt(mortgageSectionIndex));
        } else {
            Intent intent = new MortgageIntentParams(mortgage.getNumber(), mortgage.getId(), isActive).createIntent(activity, MortgageDetailActivity.class);
            String mortgageWebPage = isActive ? SsoUrls.mortgageOverviewAltUrl : SsoUrls.mortgageOverviewUrl;
            intent.putExtra("SSOWebPage", mortgageWebPage);
            intent.putExtra("Description", mortgage.getDescription());
            // HashMap is Serializable, which lets putExtra carry the session storage map.
            HashMap<String, String> data = new HashMap<>();
            data.put("talvenixMortgageHash", mortgage.getId());
            intent.putExtra("sessionStorage", data);

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @NonNull
    private <T extends ActiveSortable> List<T> sortActiveFirst(@NonNull List<T> activesList) {
        // Sorts a copy, leaving the input unchanged. Collections.sort is stable, so the order
        // within the active and inactive groups is kept: [A off, B on, C off, D on] becomes [B, D,
        // A, C].
        List<T> sortedList = new ArrayList<>(activesList);
        Collections.sort(sortedList, (p1, p2) -> {
            if (p1.isActive()) {
                return p2.isActive() ? 0 : -1;
            }
            if (p2.isActive()) {
                return 1;
            }
            return 0;
        });

        return sortedList;
    }

    @SuppressLint("CheckResult")
    private void loadBalances() {

        // With only mortgages, insurances or pensions no balance is needed, but a BalanceListener
        // activity still gets one callback.
        if (savingsAccounts.size() == 0 && investmentAccounts.size() == 0) {
            // Nothing to load, but the listener still has to be notified
            if (activity instanceof BalanceListener) {
                ((BalanceListener) activity).onBalanceLoaded(balanceResponse);
            }
            return;
        }

        MijnTalvenixApplication.fromActivity(activity)
                .useCachingApi(service -> service.getSavingsBalance()
                        .observe().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                balanceResponse -> {
                                    // The lambda parameter shadows the field, so the field has to
                                    // be assigned through this.
                                    this.balanceResponse = balanceResponse;
                                    // Update product overview page
                                    updateBalances();
                                    // updateBalances runs first, so the listener is called with
                                    // the rows already filled.
                                    if (activity instanceof BalanceListener) {
                                        ((BalanceListener) activity).onBalanceLoaded(balanceResponse);
                                    }
                                }, throwable -> {
                                    if (activity instanceof BalanceListener) {
                                        ((BalanceListener) activity).onBalanceLoaded(null);
                                    }
                                    showBalanceErrors();
                                }
                        )
                );
    }

    /**
     * Marks each savings and investment row as failed: the failure block and its text are shown,
     * and the balance and spinner are hidden. Click listeners stay in place and do nothing while
     * balanceResponse is null.
     */
    private void showBalanceErrors() {
        if (savingsAccounts != null && savingsAccounts.size() > 0 && savingsListLayout != null) {
            for (SavingsAccount account : savingsAccounts) {
                String iban = account.getIban();
                ViewGroup view_group = savingsListLayout.findViewWithTag(iban);
                if (view_group != null) {
                    CustomTalvenixTextView balanceView = view_group.findViewById(R.id.account_balance);
                    ProgressBar progressBar = view_group.findViewById(R.id.account_balance_progress);
                    ViewGroup balance_failure = view_group.findViewById(R.id.account_balance_failure);
                    ViewGroup failure_text = view_group.findViewById(R.id.balance_failure_text);
                    balance_failure.setVisibility(View.VISIBLE);
                    failure_text.setVisibility(View.VISIBLE);
                    balanceView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
        if (investmentAccounts != null && investmentAccounts.size() > 0 && investmentListLayout != null) {
            for (InvestmentAccount account : investmentAccounts) {
                String iban = account.getIban();
                ViewGroup view_group = investmentListLayout.findViewWithTag(iban);
                if (view_group != null) {
                    CustomTalvenixTextView balanceView = view_group.findViewById(R.id.account_balance);
                    ProgressBar progressBar = view_group.findViewById(R.id.account_balance_progress);
                    ViewGroup balance_failure = view_group.findViewById(R.id.account_balance_failure);
                    ViewGroup failure_text = view_group.findViewById(R.id.balance_failure_text);
                    balance_failure.setVisibility(View.VISIBLE);
                    failure_text.setVisibility(View.VISIBLE);
                    balanceView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Null until a balance request has succeeded.
     */
    public SavingsBalanceResponse getBalanceResponse() {
        return balanceResponse;
    }

    // When a categories has inactive items displays the hidden view
    // and remove title when there are no active items for specific category
    private void updateSectionTitle(ViewGroup listLayout, View title, String sectionName, int index) {
        // index is where the obsolete-contract item goes, directly after the rows. The title is
        // hidden, and the listener told, only when no rows were added (index 0, index 1 in the
        // savings layout, or an empty layout)
        // and no visible obsolete-contract item is found. Example: three obsolete investments with
        // the flag on give index 0; the item is inserted at 0, and the title stays if that item is
        // visible.
        boolean allContractsObsolete = true;
        if (FeatureFlag.ANNUAL_STATEMENT_INFO.enabled) {
            ConstraintLayout listItemCardView = (ConstraintLayout) activity.getLayoutInflater()
                    .inflate(R.layout.list_item_obsolete_contract, listLayout, false);
            listLayout.addView(listItemCardView, index);
        }
        // Searches the whole list subtree, so with the flag off it finds an obsolete-contract view
        // already in the layout, if there is one.
        View viewObsoleteList = listLayout.findViewById(R.id.list_item_obsolete_contract);

        if (viewObsoleteList != null && viewObsoleteList.getVisibility() == View.VISIBLE) {
            allContractsObsolete = false;
        }

        // Savings with two rows added give index 3, so the title stays whatever the obsolete item
        // does.
        boolean noInvestments = index == 0 || listLayout.getChildCount() == 0 || (listLayout == savingsListLayout && index == 1);

        if (noInvestments && allContractsObsolete) {
            title.setVisibility(View.GONE);
            if (listener != null) {
                listener.onSectionHidden(sectionName);
            }
        }
    }

    /**
     * Adds one row per insurance to insurance_list_layout. Each insurance gets one click listener
     * that reads the number, type, advisor, name and id from the tapped view's tags, so its main
     * row and package products can share it. Life and plain rows are tappable as a whole; package
     * deals list their products, each one tappable, and the outer row has no listener.
     */
    private void buildInsuranceList(View cardView) {

        ViewGroup insuranceListLayout = cardView.findViewById(R.id.insurance_list_layout);

        int insertIndex = 0;
        for (final MainInsurance insurance : mainInsurances) {

            Advisor advisor = insurance.getAdvisor();
            String cat = insurance.getDescription();
            String mid = insurance.getNumber();
            String id = insurance.getId();
            String category = insurance.getCategory();
            Boolean active = insurance.isActive();

            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                @SuppressLint("CheckResult")
                public void onClick(View v) {

                    // On a tablet, the first tap on a row in a card that is not current only moves
                    // to the insurance card; the next tap opens the product.
                    if (isTablet) {
                        if (insuranceSectionIndex != ((ProductOverviewTabletActivity) activity).getCurrentPosition()) {
                            ((ProductOverviewTabletActivity) activity).selectCategoryAt(insuranceSectionIndex);
                            ((ProductOverviewTabletActivity) activity).scrollToCategory(sectionAt(insuranceSectionIndex));
                            return;
                        }
                    }

                    ViewGroup progressSpinner = v.getRootView().findViewById(R.id.progress_spinner);
                    String number = (String) v.getTag(R.id.tag_insurance_number);
                    // Every tappable view sets this tag from AppUtils.getProductTypeId, so the
                    // unboxing cast always finds a value.
                    int type = (int) v.getTag(R.id.tag_insurance_type);
                    String advisorJSON = (String) v.getTag(R.id.tag_insurance_advisor_id);

                    // The type checks come before the NON_LIFE_WEB flag, so types 2, 10 and 11
                    // never reach the web or API branches.
                    if (type == 2) {
                        String id = (String) v.getTag(R.id.tag_insurance_id);
                        Intent intent = new Intent(activity, InsuranceDetailActivity.class).putExtra("insurance_type", 2).putExtra("insurance_id", id);
                        intent.putExtra("insurance_policy_number", number).putExtra("advisor", advisorJSON);
                        // The name here is the description of the enclosing insurance even when a
                        // package product was tapped; the API branch reads the tapped view's name
                        // tag instead.
                        intent.putExtra("insurance_name", cat);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (type == 10) { // ORV
                        Dialog dialog = new Dialog(activity);
                        dialog.setCancelable(true);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_orv);

                        Button buttonOk = dialog.findViewById(R.id.button_ok);
                        // The dialog is dismissed before the documents screen opens.
                        buttonOk.setOnClickListener(v1 -> {
                            dialog.dismiss();
                            Intent docs = NewDocumentsActivity.factory.createIntent(activity, DocumentCategory.INSURANCES);
                            activity.startActivity(docs);
                        });

                        dialog.show();
                    } else if (type == 11) { // Claims
                        Intent intent = new Intent(activity, SSOWebViewActivity.class);
                        intent.putExtra("SSOWebPage", String.format(SsoUrls.claimsUrl, number));
                        intent.putExtra("Description", cat);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else if (FeatureFlag.NON_LIFE_WEB.enabled) {
                        Intent intent = new Intent(activity, SSOWebViewActivity.class);
                        intent.putExtra("SSOWebPage", String.format(SsoUrls.aovUrl, number));
                        intent.putExtra("Description", cat);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        // The spinner is found through the tapped view's root and stays visible
                        // until the request succeeds or fails.
                        progressSpinner.setVisibility(View.VISIBLE);
                        MijnTalvenixApplication.fromActivity(activity)
                                .useCachingApi(service ->
                                        service.getNonLifeDetail(number)
                                                .observe().observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                        insuranceResponse -> {
                                                            progressSpinner.setVisibility(View.GONE);

                                                            Intent intent = new Intent(activity, InsuranceDetailActivity.class);
                                                            String category = insuranceResponse.getCategory();
                                                            String subCategory = insuranceResponse.getSubcategory();
                                                            // With a category in the response, the type is
                                                            // recomputed from it and its subcategory; otherwise
                                                            // the tapped row's type is kept.
                                                            if (category != null) {
                                                                intent.putExtra("insurance_type", AppUtils.getProductTypeId(category, subCategory));
                                                            } else {
                                                                intent.putExtra("insurance_type", type);
                                                            }
                                                            intent.putExtra("insurance_policy_number", number);
                                                            intent.putExtra("advisor", advisorJSON);
                                                            intent.putExtra("insurance_name", (String) v.getTag(R.id.tag_insurance_name));
                                                            // The full response goes to the detail screen as a
                                                            // Gson JSON string.
                                                            intent.putExtra("insurance_response", new Gson().toJson(insuranceResponse));
                                                            activity.startActivity(intent);
                                                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                                        }, throwable -> {
                                                            progressSpinner.setVisibility(View.GONE);
                                                            // No fault is shown once the activity is finishing
                                                            // or destroyed.
                                                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                                                AppUtils.showGenericFault(activity);
                                                            }
                                                        }
                                                )
                                );
                    }
                }
            };

            LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
                    .inflate(R.layout.list_item_insurance_overview, insuranceListLayout, false);
            TextView accountText = layout.findViewById(R.id.product_name);

            TextView mid_description = layout.findViewById(R.id.insurance_number);
            TextView title_mid = layout.findViewById(R.id.insurance_number_title);
            if (!active) {
                int inactiveColor = activity.getResources().getColor(R.color.grey);
                accountText.setTextColor(inactiveColor);
                mid_description.setTextColor(inactiveColor);
                title_mid.setTextColor(inactiveColor);
            }

            // The main row always carries its number. The advisor tag is set only when there is an
            // advisor, so otherwise the click passes null as the advisor.
            layout.setTag(R.id.tag_insurance_number, mid);
            if (advisor != null) {
                layout.setTag(R.id.tag_insurance_advisor_id, advisor.asJSON());
            }

            // Life rows are tappable as a whole and hide the package list. Their name and id tags
            // are set here because the type 2 and API branches read them.
            if ("life".equals(insurance.getCategory())) {
                if (isTablet) {
                    ImageView product_icon = layout.findViewById(R.id.product_icon);
                    product_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_insurance_life));
                    Drawable icon = activity.getResources().getDrawable(R.drawable.ic_insurance_life);
                    if (active) product_icon.setImageDrawable(icon);
                    else {
                        icon.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                        product_icon.setImageDrawable(icon);
                    }
                }
                layout.setTag(R.id.tag_insurance_type, AppUtils.getProductTypeId(insurance.getCategory(), insurance.getSubcategory()));
                layout.setTag(R.id.tag_insurance_name, cat);
                layout.setTag(R.id.tag_insurance_id, id);
                LinearLayout packagesList = layout.findViewById(R.id.insurance_pakket_list_layout);
                packagesList.setVisibility(View.GONE);
                layout.setOnClickListener(itemClickListener);
            } else if (insurance instanceof GroupingInsurance && ((GroupingInsurance) insurance).isPackageDeal()) {
                String packageName = "Pakket: " + cat;
                if (isTablet) {
                    ImageView product_icon = layout.findViewById(R.id.product_icon);
                    Drawable icon = activity.getResources().getDrawable(R.drawable.ic_insurance_nonlife);
                    if (active && icon != null) product_icon.setImageDrawable(icon);
                    else {
                        icon.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                        product_icon.setImageDrawable(icon);
                    }
                }

                // This runs after the inactive graying above, so a package title is never gray;
                // only its product rows are grayed by their own state.
                int primaryColor = activity.getResources().getColor(R.color.text_black_87);
                accountText.setTextColor(primaryColor);
                int itemIndex = 0;

                LinearLayout packegesList = layout.findViewById(R.id.insurance_pakket_list_layout);
                List<Insurance> products = ((GroupingInsurance) insurance).getProducts();
                // Each product row carries its own number and a type from its own category and
                // subcategory, the name "Pakket: " plus the package description, and the package's
                // id.
                for (Insurance product : products) {
                    Boolean isActive = product.isActive();
                    String packages_description = product.getDescription();
                    String packages_category = product.getCategory();
                    String packages_mid = product.getNumber();

                    // The list layout only supplies layout params, since attachToRoot is false;
                    // the row is added to the package list below.
                    LinearLayout packageLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.list_item_insurance_nonlife, insuranceListLayout, false);
                    TextView non_life_product = packageLayout.findViewById(R.id.non_life_product_name);

                    non_life_product.setText(packages_description);
                    non_life_product.setTag(R.id.tag_insurance_number, packages_mid);
                    non_life_product.setTag(R.id.tag_insurance_type, AppUtils.getProductTypeId(packages_category, product.getSubcategory()));
                    // Resolves the theme's selectableItemBackground so product rows show touch
                    // feedback.
                    TypedValue typedValue = new TypedValue();
                    non_life_product.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    non_life_product.setBackgroundResource(typedValue.resourceId);

                    packegesList.addView(packageLayout, itemIndex++);

                    non_life_product.setTag(R.id.tag_insurance_name, packageName);
                    non_life_product.setTag(R.id.tag_insurance_id, id);
                    if (advisor != null) {
                        non_life_product.setTag(R.id.tag_insurance_advisor_id, advisor.asJSON());
                    }

                    // grey out if not active
                    if (!isActive) {
                        non_life_product.setTextColor(activity.getResources().getColor(R.color.grey));
                    }
                    non_life_product.setOnClickListener(itemClickListener);
                }
            } else {

                if (isTablet) {
                    ImageView product_icon = layout.findViewById(R.id.product_icon);
                    Drawable icon;

                    // The icon is chosen by subcategory, falling back to category: "car" and
                    // "contents" have their own icons and anything else gets the life icon. Both
                    // branches set the type tag and the click listener the same way.
                    String subcategory = insurance.getSubcategory() != null ? insurance.getSubcategory() : category;
                    if ("car".equals(subcategory)) {
                        icon = activity.getResources().getDrawable(R.drawable.ic_auto);
                    } else if ("contents".equals(subcategory)) {
                        icon = activity.getResources().getDrawable(R.drawable.ic_contents);
                    } else icon = activity.getResources().getDrawable(R.drawable.ic_insurance_life);
                    if (active) product_icon.setImageDrawable(icon);
                    else {
                        icon.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                        product_icon.setImageDrawable(icon);
                    }
                    layout.setTag(R.id.tag_insurance_type, AppUtils.getProductTypeId(category, insurance.getSubcategory()));
                    layout.setOnClickListener(itemClickListener);
                } else {
                    layout.setTag(R.id.tag_insurance_type, AppUtils.getProductTypeId(category, insurance.getSubcategory()));
                    layout.setOnClickListener(itemClickListener);
                }
            }

            // Set after the branches, so every kind of row shows its description and number and is
            // appended in the sorted order.
            accountText.setText(cat);
            mid_description.setText(mid);

            insuranceListLayout.addView(layout, insertIndex++);
        }
    }

    /**
     * Slides the card in from the right on a tablet and bottom-up otherwise, reading is_tablet
     * again instead of the field; the view is switched to a hardware layer before the animation
     * starts.
     */
    private void animateEntry(RecyclerView.ViewHolder holder) {

        Animation animationBottomUp = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
        Animation animationRightLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        Animation entryAnimation = activity.getResources().getBoolean(R.bool.is_tablet) ? animationRightLeft : animationBottomUp;

        holder.itemView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        holder.itemView.startAnimation(entryAnimation);
    }

    /**
     * Linear search over the titles; a missing name also returns 0, the same as the first section.
     */
    public int indexOfSection(String sectionName) {
        if (!sectionTitles.isEmpty()) {
            for (int i = 0; i < getItemCount(); i++) {
                if (sectionName.equals(sectionTitles.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns "" for an empty list or an out-of-range index, so getItemViewType and the tablet
     * scroll calls never get an exception from here.
     */
    public String sectionAt(int index) {
        String section = "";

        if (!sectionTitles.isEmpty()) {
            try {
                section = sectionTitles.get(index);
            } catch (IndexOutOfBoundsException e) {

            }
        }
        return section;
    }

    /**
     * Serializes with Gson and parses the result again as an org.json JSONArray for
     * addProductJson; a parse failure is rethrown unchecked.
     */
    @Deprecated
    private JSONArray toJson(List<?> list) {
        Gson serializer = new Gson();
        String json = serializer.toJson(list);

        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Public and safe to call before the savings card exists: the state is always stored, and
     * buildSavingsList applies it later. Once the layout exists, it must contain kyc_notification.
     * When shown, the description gets LinkMovementMethod so links in its text respond to taps.
     */
    public void showKycNotification(boolean shouldShow, int kycIndex) {
        if (savingsListLayout != null) {
            kycNotificationView = savingsListLayout.findViewById(R.id.kyc_notification);
            kycNotificationView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            if (shouldShow) {
                TextView kycDescription = kycNotificationView.findViewById(R.id.kyc_description);
                kycDescription.setMovementMethod(LinkMovementMethod.getInstance());
                // setText(int) treats kycIndex as a string resource id.
                kycDescription.setText(kycIndex);
            }
        }
        kycVisible = shouldShow;
        this.kycIndex = kycIndex;
    }
}
