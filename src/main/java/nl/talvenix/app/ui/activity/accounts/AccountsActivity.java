/*
 * Shows one savings or investment account: onCreate reads the extras built by newIntent, fills the
 * header, pushes the account fragment and watches a KYC notification state that may open a dialog.
 * Every screen (account, transactions, wire form, confirmation, success, failure) replaces the
 * single container R.id.investment_fragment and is pushed on the back stack under a Section name,
 * which onBackPressed parses again to decide where back leads. Before each switch, updateSection
 * adjusts the banner and documents link for the screen being entered. The entryPoint read in
 * onCreate drives tracking, the fragment choice and the banner texts throughout.
 */
package nl.talvenix.app.ui.activity.accounts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nl.talvenix.app.R;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.actions.ui.QuickActionsController;
import nl.talvenix.app.bank.kyc.models.NotificationResponse;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.models.accounts.AccountBalance;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;
import nl.talvenix.app.ui.activity.accounts.kyc.KycNotificationDialog;
import nl.talvenix.app.ui.activity.accounts.kyc.KycNotificationRequest;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferFailureFragment;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferHost;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferSubmitListener;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferSuccessFragment;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TransferTarget;
import nl.talvenix.app.ui.activity.accounts.transfer.target.WireTransferFormFragment;
import nl.talvenix.app.ui.activity.accounts.investments.InvestmentsFragment;
import nl.talvenix.app.ui.activity.accounts.savings.SavingsFragment;
import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendArgs;
import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendFragment;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;
import nl.talvenix.app.ui.activity.documents.model.DocumentCategory;
import nl.talvenix.app.ui.activity.transactions.TransactionsFragment;
import nl.talvenix.app.ui.views.TabletHeader;
import nl.talvenix.app.lorrovia.LorroviaManager;

public class AccountsActivity extends NavigationDrawerActivity implements WireTransferHost, WireTransferSubmitListener {

    private static final String TAG = AccountsActivity.class.getSimpleName();
    /**
     * Read from the is_tablet resource in onCreate. On tablets the header methods fill the banner,
     * IBAN and balance views; on phones they touch only phoneHeader.
     */
    private boolean isTablet = false;
    private CustomTalvenixTextView ibanText;
    /**
     * Defaults to true when the extra is missing, and is passed unchanged to the account fragment.
     */
    private boolean accountActive = true;

    private ViewGroup rootView;

    private CustomTalvenixTextView productNameText;
    private CustomTalvenixTextView balanceText;
    /**
     * Fixed in onCreate from the entry_point extra. Every switch on it lists both constants, so a
     * new constant means revisiting each switch.
     */
    private EntryPoint entryPoint;

    private ViewGroup documentsLink;
    private String bankAccountId;
    private String bankAccountNumber;
    /**
     * The "id" field of the bank_balances_json object, unlike bankAccountId, which comes straight
     * from an extra. It stays null when that JSON is missing or fails to parse.
     */
    private String accountId;

    private TabletHeader tabletHeader;
    private CustomTalvenixTextView phoneHeader;
    private ImageView typeIcon;
    /**
     * Set only when the bank_balances_json extra is present and parses.
     */
    private JSONObject balancesJson;
    /**
     * Makes onResume send its page tracking once per activity instance. The field is not saved, so
     * a recreated activity sends it again.
     */
    private boolean trackingSent;

    /**
     * Reached from submit. It pushes the confirmation screen on top of the form and uses the same
     * tracking page for savings and investment.
     */
    private void showWireConfirm(WireTransferSendArgs args) {
        trackScreen(TrackingPage.INVESTMENTS_TRANSFER_CONFIRM);

        updateSection(Section.WIRE_CONFIRMATION);
        // The four animations are the enter and exit pair plus the reversed pop pair, so going
        // back slides the other way. The entry name WIRE_CONFIRMATION is what onBackPressed later
        // reads.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.investment_fragment, WireTransferSendFragment.newInstance(args))
            .addToBackStack(Section.WIRE_CONFIRMATION.toString())
            .commit();
    }

    /**
     * Reached from restart. It sends the success events for the current entry point, then pushes
     * the success fragment.
     */
    private void showWireSuccess(WireTransferSendArgs args) {
        trackScreen(TrackingPage.INVESTMENTS_TRANSFER_SUCCESS);
        switch (entryPoint) {
            case SAVINGS:
                trackEvent("dss - overboeken", "overboeken - sparen", "succes");
                LorroviaManager.trackEvent("VS Bank", "sparen", "overboeking sparen");
                LorroviaManager.showFeedback(this, "Transaction");
                break;
            case INVESTMENT:
                trackEvent("dss - overboeken", "overboeken - beleggen", "succes");
                LorroviaManager.trackEvent("VS Bank", "beleggen", "overboeking beleggen");
                LorroviaManager.showFeedback(this, "Transaction");
                break;
        }

        updateSection(Section.WIRE_SUCCESS);
        WireTransferSuccessFragment fragment = WireTransferSuccessFragment.newInstance(args, entryPoint);
        // Calling addToBackStack before replace is only builder order. The entry is still named
        // WIRE_SUCCESS, and back from it pops to the account root.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .addToBackStack(Section.WIRE_SUCCESS.toString())
            .replace(R.id.investment_fragment, fragment)
            .commit();
    }

    /**
     * Sends the header back button through the same section-aware logic as the system back key.
     */
    @Override
    public void backBtnClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the documents overview for the investments category on top of this activity, which is
     * not finished.
     */
    @Override
    public void onBack() {
        startActivity(NewDocumentsActivity.factory.createIntent(this, DocumentCategory.INVESTMENTS));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Does the same as onBack but for the savings category. The documents link picks between the
     * two by entry point.
     */
    @Override
    public void openHome() {
        startActivity(NewDocumentsActivity.factory.createIntent(this, DocumentCategory.SAVINGS));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Pushes a fresh account fragment with its own SAVINGS or INVESTMENTS entry instead of
     * popping. Because of that entry name, the next back press from there finishes the activity.
     */
    @Override
    public void close() {
        showAccountFragment();
    }

    /**
     * Decides back navigation from the name of the top back stack entry and of the entry at index
     * 0, treated as the account root. Example: with the stack SAVINGS, WIRE_FORM,
     * WIRE_CONFIRMATION, the first back pops to the form, the second pops everything above
     * SAVINGS, and the third finishes the activity.
     */
    @Override
    public void onBackPressed() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount >= 1) {
            // valueOf throws IllegalArgumentException for a name that is not a Section constant
            // and NullPointerException for an entry added with a null name. Every entry pushed in
            // this activity must therefore be named after a Section.
            Section currentSection = Section.valueOf(getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1).getName());
            Section rootSection = Section.valueOf(getSupportFragmentManager().getBackStackEntryAt(0).getName());

            switch (currentSection) {
                case WIRE_SUCCESS:
                case WIRE_FAILURE:
                case WIRE_FORM:
                    updateSection(rootSection);
                    // With flags 0 the named root entry itself stays, so the account fragment
                    // reappears. Its banner is restored just before.
                    getSupportFragmentManager().popBackStack(rootSection.toString(), 0);
                    break;
                case WIRE_CONFIRMATION:
                    // The confirmation entry sits directly above the form entry, so one ordinary
                    // pop returns to the form.
                    updateSection(Section.WIRE_FORM);
                    super.onBackPressed();
                    break;
                case SAVINGS:
                case INVESTMENTS:
                    // Popping the root would leave the container empty, so back from the account
                    // screen ends the activity instead.
                    finish();
                    break;
                case TRANSACTIONS:
                    updateSection(rootSection);
                    super.onBackPressed();
                    break;
            }
        } else {
            // With no entries at all, for example before the first commit, default handling
            // applies.
            super.onBackPressed();
        }
    }

    /**
     * The constant names travel as the entry_point string extra and are read back with valueOf.
     */
    public enum EntryPoint {
        SAVINGS, INVESTMENT
    }

    /**
     * The constant names double as back stack entry names and are parsed back in onBackPressed.
     */
    public enum Section {
        SAVINGS, INVESTMENTS, TRANSACTIONS, WIRE_FORM, WIRE_CONFIRMATION, WIRE_FAILURE, WIRE_SUCCESS,
    }
    /**
     * Obtained in onCreate through ViewModelProvider, so the instance is kept in this activity's
     * ViewModelStore across configuration changes.
     */
    private KycNotificationRequest viewModel;

    /**
     * The extras onCreate reads, for one account of the overview. Its entry in balances (matched by
     * IBAN) gives the header balance and, as bank_balances_json, the account id.
     */
    public static Intent newIntent(Context context, EntryPoint entryPoint, String accountId, String accountNumber,
                                   String description, String iban, boolean active, SavingsBalanceResponse balances) {
        // Starts from a new AccountBalance, so an IBAN with no match still yields an object. The
        // loop keeps the last account whose IBAN equals iban. iban and balances must be non-null,
        // since iban.equals and the list getter are called on them.
        AccountBalance balance = new AccountBalance();
        for (AccountBalance b : entryPoint == EntryPoint.SAVINGS ? balances.getSavingsAccounts() : balances.getInvestmentAccounts()) {
            balance = iban.equals(b.getIban()) ? b : balance;
        }
        // The chosen balance is used twice: its balance text goes into the header hint, and the
        // whole object, serialized by Gson, goes in as bank_balances_json.
        return new Intent(context, AccountsActivity.class).putExtra("entry_point", entryPoint.name())
                .putExtra("bank_account_id", accountId).putExtra("bank_account_number", accountNumber)
                .putExtra("bank_account_is_active", active)
                .putExtra("account_header_hints", new AccountHeader(description, iban, balance.getBalance()))
                .putExtra("bank_balances_json", new Gson().toJson(balance));
    }

    /**
     * Order matters here. Extras are read before the layout is used, and the header is filled
     * before showAccountFragment, through updateSection, calls updateBanner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        // A missing entry_point extra makes valueOf throw, and args itself is null when the intent
        // carries no extras. The activity therefore depends on extras like those newIntent sets.
        entryPoint = EntryPoint.valueOf(args.getString("entry_point"));
        bankAccountId = args.getString("bank_account_id");
        bankAccountNumber = args.getString("bank_account_number");
        accountActive = args.getBoolean("bank_account_is_active", true);
        AccountHeader hint = args.getParcelable("account_header_hints");

        try {
            String investmentAccountsArray = args.getString("investment_accounts_array");
            String savingsAccountsArray = args.getString("savings_accounts_array");
            String jsonObject = args.getString("bank_balances_json");

            // The arrays are only parsed, which throws on malformed JSON
            if (investmentAccountsArray != null) {
                new JSONArray(investmentAccountsArray);
            }
            if (savingsAccountsArray != null) {
                new JSONArray(savingsAccountsArray);
            }
            if (jsonObject != null) {
                balancesJson = new JSONObject(jsonObject);
                AppUtils.optJSONArray(balancesJson, "depositAccount");
            }
            // Reads the id of the serialized balance. When parsing throws first, the catch only
            // logs and accountId stays null.
            accountId = AppUtils.optString(balancesJson, "id");
        } catch (JSONException e) {
            timber.log.Timber.tag(TAG).d("Cannot retrieve balance json in savings details");
        }

        // inflate with a parent returns that parent, so rootView is the inherited contentFrame,
        // and all view lookups below search inside it.
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_accounts, contentFrame);

        isTablet = getResources().getBoolean(R.bool.is_tablet);

        typeIcon = rootView.findViewById(R.id.typeIcon);
        tabletHeader = rootView.findViewById(R.id.tabletHeader);

        phoneHeader = rootView.findViewById(R.id.phoneHeader);
        documentsLink = rootView.findViewById(R.id.documents_link);
        ibanText = rootView.findViewById(R.id.iban);
        productNameText = rootView.findViewById(R.id.product_name);
        balanceText = rootView.findViewById(R.id.account_balance);

        // The link may be absent from the layout, hence the null check. A click opens documents
        // for the entry point's category.
        if (documentsLink != null) {
            documentsLink.setOnClickListener(view -> {
                switch (entryPoint) {
                    case SAVINGS:
                        openHome();
                        break;
                    case INVESTMENT:
                        onBack();
                        break;
                }
            });
        }
        // On phones this sets the product name, which updateBanner replaces with the category
        // title when showAccountFragment runs below on a first start.
        openEntry(hint);
        trackScreen();

        // Hides the tablet documents link. updateBanner, reached through showAccountFragment,
        // shows it again for the account screen.
        hideDocumentsLink();

        // After recreation the FragmentManager restores the back stack itself, so the account
        // fragment is pushed only on a first start.
        if (savedInstanceState == null) {
            showAccountFragment();
        }

        // Returns a new KycNotificationRequest whatever class is requested, through an unchecked
        // cast.
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new KycNotificationRequest();
            }
        };

        viewModel = new ViewModelProvider(this, factory).get(KycNotificationRequest.class);

        viewModel.getNotificationState().observe(this, state -> {

            // Other LoadState kinds are ignored, and a response payload is cast to
            // NotificationResponse.
            if(state instanceof LoadState.Response<?>)
            {
                NotificationResponse response = (NotificationResponse) ((LoadState.Response<?>) state).getResponse();
                Integer notificationStatus = response.getNotificationStatus();
                if(notificationStatus!=null) {
                    // Statuses 1 to 3 give the dismissable notice. Status 4 gives the
                    // non-dismissable one each time such a response arrives. Null and any other
                    // value show nothing.
                    switch (notificationStatus) {
                        case 1:
                        case 2:
                        case 3:
                            // -1 is the default returned when no time has been saved yet.
                            long kycLastShown = getKycLastShown();

                            // Dismissable notice is shown at most once every three days
                            if (kycLastShown == -1 || System.currentTimeMillis() - kycLastShown > 3 * 24 * 60 * 60 * 1000) {
                                KycNotificationDialog dialog = new KycNotificationDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("KYC_NOTIFICATION_DESCRIPTION", getString(R.string.bank_kyc_notification_message_1));
                                bundle.putBoolean("KYC_NOTIFICATION_DISSMISSABLE", true);

                                dialog.setArguments(bundle);
                                dialog.show(getSupportFragmentManager(), "");
                                // Only this branch stores the time, so the status 4 dialog does
                                // not move the three-day window.
                                saveKycLastShown();
                            }
                            break;
                        case 4:
                            KycNotificationDialog dialog = new KycNotificationDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("KYC_NOTIFICATION_DESCRIPTION", getString(R.string.bank_kyc_notification_message_2));
                            bundle.putBoolean("KYC_NOTIFICATION_DISSMISSABLE", false);
                            dialog.setArguments(bundle);
                            dialog.show(getSupportFragmentManager(), "");
                            break;
                    }

                }
            }
        });

        viewModel.loadNotificationStatus();
    }
    /**
     * One preferences file and key are shared by every account this activity shows, so the window
     * applies app-wide rather than per account.
     */
    private long getKycLastShown() {
        SharedPreferences preferences = getSharedPreferences("kyc_last_shown", MODE_PRIVATE);
        return preferences.getLong("kyc_last_shown", -1);
    }

    /**
     * apply writes to disk asynchronously, but the in-memory value is visible to the next
     * getKycLastShown at once.
     */
    private void saveKycLastShown() {
        SharedPreferences preferences = getSharedPreferences("kyc_last_shown", MODE_PRIVATE);
        preferences.edit().putLong("kyc_last_shown", System.currentTimeMillis()).apply();
    }
    /**
     * Builds a QuickActionsController for this activity, with 1 for savings or 2 for investment.
     * The instance is not kept.
     */
    private void trackScreen() {
        switch (entryPoint) {
            case SAVINGS:
                new QuickActionsController(this, 1);
                break;
            case INVESTMENT:
                new QuickActionsController(this, 2);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded so that returning to this activity does not repeat the detail tracking and the
        // showFeedback call.
        if (!trackingSent) {
            trackScreen(entryPoint == EntryPoint.SAVINGS ? TrackingPage.SAVINGS_DETAIL : TrackingPage.INVESTMENTS_DETAIL);
            LorroviaManager.trackSection("VS Bank");
            LorroviaManager.showFeedback(this, "Random");
            trackingSent = true;
        }
    }

    /**
     * Pushes the root account screen without animations. Its SAVINGS or INVESTMENTS entry name is
     * what onBackPressed treats as the root and finishes on.
     */
    private void showAccountFragment() {
        switch (entryPoint) {
            case SAVINGS:
                updateSection(Section.SAVINGS);
                // The same four values go to either fragment. accountId may be null when the
                // balance JSON was missing or malformed.
                SavingsFragment savingsFragment = SavingsFragment.newInstance(bankAccountId, accountId, bankAccountNumber, accountActive);
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.investment_fragment, savingsFragment)
                    .addToBackStack(Section.SAVINGS.toString())
                    .commit();
                break;
            case INVESTMENT:
                updateSection(Section.INVESTMENTS);
                InvestmentsFragment investmentsFragment = InvestmentsFragment.newInstance(bankAccountId, accountId, bankAccountNumber, accountActive);
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.investment_fragment, investmentsFragment)
                    .addToBackStack(Section.INVESTMENTS.toString())
                    .commit();
                break;
        }
    }

    /**
     * Reached from updateSection for SAVINGS or INVESTMENTS. On a tablet it shows the documents
     * link and sets the icon, title and background; on a phone it only sets the header text to the
     * category title.
     */
    private void updateBanner() {
        if (isTablet) {
            documentsLink.setVisibility(View.VISIBLE);
            switch (entryPoint) {
                case SAVINGS:
                    typeIcon.setImageResource(R.drawable.ic_sparen);
                    tabletHeader.setBannerTitle(R.string.savings_category_title);
                    tabletHeader.setBannerBackground(R.drawable.savings_details_header);
                    break;
                case INVESTMENT:
                    typeIcon.setImageResource(R.drawable.ic_beleggen);
                    tabletHeader.setBannerTitle(R.string.investment_category_title);
                    tabletHeader.setBannerBackground(R.drawable.detail_beleggen_header);
                    break;
            }
        } else {
            switch (entryPoint) {
                case SAVINGS:
                    phoneHeader.setText(R.string.savings_category_title);
                    break;
                case INVESTMENT:
                    phoneHeader.setText(R.string.investment_category_title);
                    break;
            }
        }
    }

    /**
     * Only tablets change the link here; on phones it stays as the layout declares it.
     */
    private void hideDocumentsLink() {
        if (isTablet) {
            documentsLink.setVisibility(View.GONE);
        }
    }


    /**
     * Both progress methods rely on a loading_container view in the layout.
     */
    @Override
    public void hideProgress() {
        findViewById(R.id.loading_container).setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
    }

    /**
     * Leads to the success screen with the same transfer arguments.
     */
    @Override
    public void restart(@NonNull WireTransferSendArgs args) {
        showWireSuccess(args);
    }

    /**
     * Reached from openAccount. It pushes the form for the given transfer target.
     */
    private void showWireForm(TransferTarget target) {
        trackScreen(TrackingPage.INVESTMENTS_TRANSFER_START);

        updateSection(Section.WIRE_FORM);
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.investment_fragment, WireTransferFormFragment.newInstance(target))
            .addToBackStack(Section.WIRE_FORM.toString())
            .commit();
    }

    /**
     * Tablet only. It writes the product name, the IBAN with spaces inserted by AppUtils, and the
     * balance formatted into balanceText.
     */
    private void updateTabletHeader(AccountHeader header) {
        if (isTablet) {
            productNameText.setText(header.productName);
            ibanText.setText(AppUtils.insertSpaces(header.iban));
            AppUtils.setAmountText(this, header.balance, balanceText);
        }
    }

    /**
     * On phones only the product name is shown, in phoneHeader.
     */
    private void updateHeaderTexts(AccountHeader header) {
        if (isTablet) {
            productNameText.setText(header.productName);
            ibanText.setText(AppUtils.insertSpaces(header.iban));
            AppUtils.setAmountText(this, header.balance, balanceText);
        } else {
            phoneHeader.setText(header.productName);
        }
    }

    /**
     * Called from onCreate with the hint from the extras. The header values may be null, since
     * AccountHeader allows it.
     */
    @Override
    public void openEntry(AccountHeader header) {
        updateTabletHeader(header);
        updateHeaderTexts(header);
    }

    @Override
    public void openAccount(TransferTarget tt) {
        showWireForm(tt);
    }

    /**
     * The transactions screen receives productId as its account id, followed by this activity's
     * accountId and bankAccountNumber.
     */
    @Override
    public void showMessage(String accountTitle, String accountLabel, String productId) {
        showTransactions(accountTitle, productId, accountId, bankAccountNumber);
    }

    /**
     * error is either -1 for the generic message or a string resource id passed straight to
     * getString. Example: error -1 with step SEND shows the general message under the send failure
     * title.
     */
    @Override
    public void openResult(@NonNull WireTransferSendArgs args, @NonNull Step step, int error) {
        String errorMessage = getString(
            (error == -1) ?
                R.string.wiretransfer_failure_general_message :
                error
        );
        switch (step) {
            case CONFIRM:
                showWireFailure(args, errorMessage, getResources().getString(R.string.wiretransfer_failure_title_confirm));
                break;
            case SEND:
                showWireFailure(args, errorMessage, getResources().getString(R.string.wiretransfer_failure_title_send));
                break;
        }
    }

    /**
     * The last three parameters go positionally to TransactionsFragment. Back from this screen
     * pops one entry and restores the root banner.
     */
    private void showTransactions(String accountTitle, String accountId, String iban, String accountNumber) {
        trackScreen(TrackingPage.TRANSACTIONS, accountTitle);

        updateSection(Section.TRANSACTIONS);
        TransactionsFragment fragment = TransactionsFragment.newInstance(accountId, iban, accountNumber);
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.investment_fragment, fragment)
            .addToBackStack(Section.TRANSACTIONS.toString())
            .commit();
    }

    /**
     * Failure events are sent for the entry point before the screen is pushed. Back from it
     * returns to the account root.
     */
    private void showWireFailure(WireTransferSendArgs args, String errorMessage, String errorTitle) {
        switch (entryPoint) {
            case SAVINGS:
                trackEvent("dss - overboeken", "overboeken - sparen", "mislukking");
                break;
            case INVESTMENT:
                trackEvent("dss - overboeken", "overboeken - beleggen", "mislukking");
                break;
        }

        updateSection(Section.WIRE_FAILURE);
        WireTransferFailureFragment fragment = WireTransferFailureFragment.newInstance(args, entryPoint, errorMessage, errorTitle);
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.investment_fragment, fragment)
            .addToBackStack(Section.WIRE_FAILURE.toString())
            .commit();
    }

    /**
     * Submitting moves the flow on to the confirmation screen.
     */
    @Override
    public void submit(WireTransferSendArgs args) {
        showWireConfirm(args);
    }

    /**
     * SAVINGS and INVESTMENTS restore the banner; every other section hides the tablet documents
     * link. Callers pass the section being entered, and onBackPressed passes the one being
     * returned to.
     */
    private void updateSection(Section section) {
        switch (section) {
            case SAVINGS:
            case INVESTMENTS:
                updateBanner();
                break;
            case TRANSACTIONS:
            case WIRE_SUCCESS:
            case WIRE_FAILURE:
            case WIRE_FORM:
            case WIRE_CONFIRMATION:
                hideDocumentsLink();
                break;
        }
    }
}
