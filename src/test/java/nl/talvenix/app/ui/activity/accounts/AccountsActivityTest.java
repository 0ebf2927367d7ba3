/*
 * Robolectric tests that drive the accounts screen against the replacement server that the rule
 * starts for each test. Each test opens AccountsActivity through AccountsScreens, which logs in,
 * loads the balances and builds the intent. screen() then waits until the account container holds
 * the expected fragment with its view, and the test reads or taps that view. The transfer helper
 * walks the form in a fixed order: transfer button, target in the spinner, amount, submit. The
 * tests then follow the confirm, success or failure screen it leads to. Every assertion on loaded
 * data comes after a waitFor on the condition the asynchronous reply produces.
 */
package nl.talvenix.app.ui.activity.accounts;

import static nl.talvenix.app.ReplacementServerRule.waitFor;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.find;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.openSavings;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.screen;
import static nl.talvenix.app.ui.activity.accounts.AccountsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.test.core.app.ApplicationProvider;

import java.math.BigDecimal;
import java.time.Duration;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.models.api.response.SavingsBalanceResponse;
import nl.talvenix.app.ui.activity.accounts.investments.InvestmentsFragment;
import nl.talvenix.app.ui.activity.accounts.savings.SavingsFragment;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferFailureFragment;
import nl.talvenix.app.ui.activity.accounts.transfer.WireTransferSuccessFragment;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TargetAccountViewModel;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TransferTarget;
import nl.talvenix.app.ui.activity.accounts.transfer.target.WireTransferFormFragment;
import nl.talvenix.app.ui.activity.accounts.wiretransfer.send.WireTransferSendFragment;
import nl.talvenix.app.ui.activity.transactions.TransactionsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric inflates the activities, fragments and resources on the JVM, so the views can be
 * read and clicked without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * The deposit row starts collapsed and must expand on a click on the row itself.
     */
    @Test
    public void savingsAccountShowsItsDetailsAndDepositRowsExpandOnTap() {
        AccountsActivity activity = openSavings();
        View details = screen(activity, SavingsFragment.class).getView();
        ViewGroup deposits = details.findViewById(R.id.deposit_details_container);
        // Deposits arrive after the server replies, so the container is empty until then; the test
        // data holds exactly one deposit.
        waitFor(() -> deposits.getChildCount() == 1);

        assertEquals("Talvenix Spaarrekening", text(details, R.id.product_name));
        assertEquals("NL30 TALV 0012 3456 78", text(details, R.id.iban));
        assertEquals("Vakantiegeld", text(details, R.id.savings_account_name));
        // Only the digits are pinned with contains, because the shown text also holds formatting
        // around the amount; this 5.250 is the starting point for the transfer test below.
        assertTrue(text(details, R.id.savings_account_balance).contains("5.250"));
        // find skips views that are not VISIBLE, so this also proves the transfer entry is shown.
        assertNotNull(find(details, activity.getString(R.string.layout_transfer)));
        View deposit = deposits.getChildAt(0);
        assertEquals("Deposito 1 jaar", text(deposit, R.id.savings_account_name));
        assertEquals(View.GONE, deposit.findViewById(R.id.deposit_details_layout).getVisibility());
        // The click goes to the row view, so the row's own listener must toggle the details layout
        // from GONE to VISIBLE.
        deposit.performClick();
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.deposit_details_layout).getVisibility());
    }

    /**
     * The sw600dp qualifier makes Robolectric pick the tablet resources, where the header sits in
     * the activity rather than the fragment, hence the decor view lookups at the end.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void investmentAccountOnATabletShowsHeaderAndFunds() {
        AccountsActivity activity = AccountsScreens.open(AccountsActivity.EntryPoint.INVESTMENT, "S2001", "98765432",
                "Talvenix Beleggen", AccountsScreens.INVESTMENT_IBAN);
        View details = screen(activity, InvestmentsFragment.class).getView();
        // The funds list is only inflated once the investment data has loaded, so the test waits
        // for the view to exist before reading it.
        waitFor(() -> details.findViewById(R.id.investment_funds_layout_list) != null);
        ViewGroup funds = details.findViewById(R.id.investment_funds_layout_list);

        assertEquals(2, funds.getChildCount());
        assertEquals("Talvenix Mixfonds", text(funds.getChildAt(0), R.id.funds_item_name));
        TextView loss = funds.getChildAt(1).findViewById(R.id.funds_item_unrealised_profiltloss);
        // The second fund's unrealised result must use red_dark, compared as a resolved colour int
        // against the text colour.
        assertEquals(activity.getResources().getColor(R.color.red_dark), loss.getCurrentTextColor());
        assertEquals("Talvenix Beleggen", text(activity.getWindow().getDecorView(), R.id.product_name));
        assertEquals("NL23 TALV 0098 7654 32", text(activity.getWindow().getDecorView(), R.id.iban));
    }

    /**
     * A transfer of 100 from savings to the investment IBAN: the balance goes from 5.250 to 5.150,
     * and the transactions list then names the counterparty.
     */
    @Test
    public void internalTransferMovesTheMoneyAndTheAccountShowsIt() {
        AccountsActivity activity = openSavings();
        transfer(activity, "NL23 TALV 0098 7654 32", "100");
        View confirm = screen(activity, WireTransferSendFragment.class).getView();
        // Send is pressed only after the confirm screen hides its progress bar, that is, once its
        // own load has finished.
        waitFor(() -> confirm.findViewById(R.id.progress_bar_sending).getVisibility() == View.GONE);
        confirm.findViewById(R.id.button_overboeken).performClick();

        View success = screen(activity, WireTransferSuccessFragment.class).getView();
        // tap climbs from the matching text to the first parent with a click listener, so the
        // button's label is enough to press it.
        tap(success, activity.getString(R.string.overboeken_success_go_back_savings));
        View details = screen(activity, SavingsFragment.class).getView();
        // After the transfer the savings screen must reload the balance, so the test waits for the
        // new value rather than asserting at once.
        waitFor(() -> text(details, R.id.savings_account_balance).contains("5.150"));

        tap(details, activity.getString(R.string.layout_transactions));
        View transactions = screen(activity, TransactionsFragment.class).getView();
        waitFor(() -> find(transactions, "Talvenix Beleggen") != null);
    }

    /**
     * This account is opened with its own row id and IBAN, and a transfer of 1000 must end on the
     * failure screen with the amount message, not the success screen.
     */
    @Test
    public void externalTransferAboveTheBalanceIsRefused() {
        AccountsActivity activity = AccountsScreens.open(AccountsActivity.EntryPoint.SAVINGS, "M1003", "12340001",
                "Talvenix Direct Sparen", "NL49TALV0012340001");
        transfer(activity, "NL20 INGB 0001 2345 67", "1000");

        View failure = screen(activity, WireTransferFailureFragment.class).getView();
        assertEquals(activity.getString(R.string.wiretransfer_failure_title_send), text(failure, R.id.wire_transfer_failure_title));
        assertEquals(activity.getString(R.string.wiretransfer_failure_amount_message), text(failure, R.id.wire_transfer_failure_text));
    }

    @Test
    public void externalTransferWithNoBalancesCachedYetReachesTheSuccessScreen() {
        // The balances come straight from the repository, so the session's cache never holds them.
        SavingsBalanceResponse[] balances = new SavingsBalanceResponse[1];
        // A one-element array lets the lambda hand the value out; errors are swallowed, so only a
        // successful reply ends the wait below.
        ReplacementServerRule.logIn().getCachingRepository().getSavingsBalance().subscribe(b -> balances[0] = b, e -> { });
        waitFor(() -> balances[0] != null);
        Intent intent = AccountsActivity.newIntent(ApplicationProvider.getApplicationContext(), AccountsActivity.EntryPoint.SAVINGS,
                "M1001", "12345678", "Talvenix Spaarrekening", AccountsScreens.SAVINGS_IBAN, true, balances[0]);
        // setup() runs the activity through create, start and resume, so the fragments are
        // attached before the transfer starts.
        AccountsActivity activity = Robolectric.buildActivity(AccountsActivity.class, intent).setup().get();
        transfer(activity, "NL20 INGB 0001 2345 67", "100");
        View confirm = screen(activity, WireTransferSendFragment.class).getView();
        waitFor(() -> confirm.findViewById(R.id.progress_bar_sending).getVisibility() == View.GONE);
        confirm.findViewById(R.id.button_overboeken).performClick();

        // screen() itself waits for the success fragment and its view, so reaching this assertion
        // is the real check.
        assertNotNull(screen(activity, WireTransferSuccessFragment.class));
    }

    @Test
    public void amountTypedWhileTheTargetAccountsLoadIsKept() {
        // Joined as the transfer form does: the session's caching API, then load and reload.
        TargetAccountViewModel form = new TargetAccountViewModel();
        ReplacementServerRule.logIn().useCachingApi(form::setApi);
        // The target has a 5250.00 balance, and the returned LiveData is the state the form
        // observes.
        MutableLiveData<TargetAccountViewModel.ViewState> state = form.load(new TransferTarget("5250.00",
                "Talvenix Spaarrekening", AccountsScreens.SAVINGS_IBAN, "M1001", null, "12345678"));
        form.reload();
        // Euros and cents are passed apart; "100" and "00" become 100.00, and BigDecimal.equals
        // also compares scale, so 100 with scale 0 would fail.
        form.setAmount("100", "00");
        // The amount is set before the reload's targets arrive, and the check comes after, so a
        // reload that rebuilt the state would drop the amount.
        waitFor(() -> state.getValue().targets.size() > 1);

        assertEquals(new BigDecimal("100.00"), state.getValue().amount);
    }

    /** From the account screen: the transfer button, a target picked in the list, an amount, submit. */
    private static void transfer(AccountsActivity activity, String targetIban, String euros) {
        View details = screen(activity, SavingsFragment.class).getView();
        // The transfer entry appears only after the account data loads, so tapping earlier would
        // find no view.
        waitFor(() -> find(details, activity.getString(R.string.layout_transfer)) != null);
        tap(details, activity.getString(R.string.layout_transfer));
        View form = screen(activity, WireTransferFormFragment.class).getView();
        Spinner targets = form.findViewById(R.id.spinnerTo);
        // The spinner must hold more than one entry before choosing, because the loop below never
        // picks the first entry.
        waitFor(() -> targets.getAdapter().getCount() > 1);
        // Advancing the main looper by 200ms runs delayed posts on it before the selection is
        // made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int i = 1; i < targets.getAdapter().getCount(); i++) {
            // Labels start with the spaced IBAN, so the caller passes the IBAN formatted with
            // spaces.
            if (((TargetAccountViewModel.TargetBankAccount) targets.getAdapter().getItem(i)).getLabel().startsWith(targetIban)) {
                // The listener is called directly for each matching entry, so when several match
                // the last one wins.
                targets.getOnItemSelectedListener().onItemSelected(targets, null, i, i);
            }
        }
        ((EditText) form.findViewById(R.id.amount_euros)).setText(euros);
        View submit = form.findViewById(R.id.button_overboeken);
        // A disabled button would ignore the click silently, so the test fails here instead of
        // waiting on a screen that never comes.
        assertTrue(submit.isEnabled());
        submit.performClick();
    }

    /**
     * It reads the text of the view with that id; a missing id or a non-TextView throws rather
     * than returning a value.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
