/*
 * Robolectric tests that drive the payments screen end to end. openPayments reaches it through the
 * drawer of the service and contact screen, and the pay tests go from its first row to the
 * bank-payment screen, submit a bank choice, act on the served bank page over HTTP, then feed the
 * page's return link back through the activity that the manifest resolves for it. The
 * paymentsScreen controller is set by openPayments, and the paid test later takes it from pause to
 * resume to see the list again. frame fixes a 1080 by 4000 pixel box, because list rows and drawer
 * positions exist only after measure and layout.
 */
package nl.talvenix.app.ui.activity.payment_transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.core.ui.activity.NavigationItem;
import nl.talvenix.app.network.api.ServerRedirect;
import nl.talvenix.app.ui.activity.payment_transactions.ideal.IdealDeepLinkActivity;
import nl.talvenix.app.ui.activity.payment_transactions.ideal.PaymentTransactionIdealPaymentActivity;
import nl.talvenix.app.ui.activity.service_contact.ServiceAndContactActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** "Mijn betalingen" and the iDEAL payment of its payable transaction, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTransactionsTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Only openPayments sets this, so it holds the payments screen opened last; the cancel test
     * overwrites it when it reopens the screen.
     */
    private ActivityController<PaymentTransactionsActivity> paymentsScreen;

    @Before
    public void logIn() {
        // Runs before every test, ahead of any screen being built.
        ReplacementServerRule.logIn();
    }

    /** Lets a frame pass (layout, posted work) and lays the view out. */
    private static boolean frame(View view) {
        // Advances the main looper by 20 ms of fake time, so posted work and animations step
        // forward before the layout pass; repeated calls stand in for successive frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        // Always true, so it can head an && chain in a waitFor condition: the layout runs on each
        // evaluation before the remaining checks read the view.
        return true;
    }

    /** Opens "Mijn betalingen" the way a user does: its entry in the drawer of a drawer screen. */
    private RecyclerView openPayments(Activity[] opened) {
        // A fully set-up drawer screen hosts the navigation menu, so the intent under test is the
        // one the drawer item itself starts.
        Activity host = Robolectric.buildActivity(ServiceAndContactActivity.class).setup().get();
        Menu drawer = ((NavigationView) host.findViewById(R.id.nav_view)).getMenu();
        // Entries are matched by title text, taken from NavigationItem for this context.
        String title = NavigationItem.PAYMENT_TRANSACTIONS.getTitle(context).toString();
        // A one-element array lets the lambda, which can capture only effectively final locals,
        // hand the found item out.
        MenuItem[] entry = new MenuItem[1];
        // The entry is waited for rather than read once; if two items share the title, the loop
        // keeps the last one.
        ReplacementServerRule.waitFor(() -> {
            for (int i = 0; i < drawer.size(); i++) {
                if (title.equals(drawer.getItem(i).getTitle().toString())) {
                    entry[0] = drawer.getItem(i);
                }
            }
            return entry[0] != null;
        });
        ((MenuBuilder) drawer).performItemAction(entry[0], 0);
        // Performing the menu action only records the started intent, so it is taken here and the
        // payments activity is built from it by hand.
        Intent payments = shadowOf(host).getNextStartedActivity();
        // Kept in the field so later steps can drive this same screen's lifecycle.
        paymentsScreen = Robolectric.buildActivity(PaymentTransactionsActivity.class, payments).setup();
        Activity activity = paymentsScreen.get();
        // The activity leaves through the array because the return value is already the list.
        opened[0] = activity;
        RecyclerView list = activity.findViewById(R.id.list_payment_transactions);
        // Ready once the list is laid out, shown and holds at least one row; child views exist
        // only after the layout pass that frame performs.
        ReplacementServerRule.waitFor(() -> frame(list) && list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    /**
     * Returns true so it can follow frame inside an && chain.
     */
    private static boolean draw(View view, Canvas canvas) {
        view.draw(canvas);
        return true;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the row
     * lacks it, failing the test at that point.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The invoice rows of a transaction group: status name per invoice. */
    private static List<String> invoiceStatuses(View group) {
        // Each group has its own nested invoice list, which is waited on until every adapter item
        // has a laid-out child, so the loop reads all invoices and not only a visible part.
        RecyclerView invoices = group.findViewById(R.id.list_payment_invoices);
        ReplacementServerRule.waitFor(() -> frame(invoices) && invoices.getChildCount() == invoices.getAdapter().getItemCount());
        // Statuses are collected in child order, the order the assertions compare against.
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < invoices.getChildCount(); i++) {
            statuses.add(text(invoices.getChildAt(i), R.id.status_name));
        }
        return statuses;
    }

    @Test
    public void payableTransactionComesFirstThenEveryTransactionWithItsInvoices() {
        // The array is thrown away; only the list is needed here.
        RecyclerView list = openPayments(new Activity[1]);

        // Two items: the payable transaction at position 0 and one group at position 1, read below
        // by child index.
        assertEquals(2, list.getAdapter().getItemCount());
        View payable = list.getChildAt(0);
        assertEquals("Talvenix Levensverzekering (polis L-3001)", text(payable, R.id.account_title));
        // Checks only that 90 appears in the formatted total, leaving currency sign and separators
        // open.
        assertTrue(text(payable, R.id.total_amount_value).contains("90"));
        assertEquals(View.VISIBLE, payable.findViewById(R.id.pay_button).getVisibility());

        View group = list.getChildAt(1);
        assertEquals("Talvenix Levensverzekering", text(group, R.id.payment_group));
        assertEquals("L-3001", text(group, R.id.payment_group_id));
        // Three invoices in served order, one paid and two open.
        assertEquals(List.of("PAID", "OPEN", "OPEN"), invoiceStatuses(group));
    }

    @Test
    public void backWithTheDrawerOpenClosesOnlyTheDrawer() {
        Activity[] opened = new Activity[1];
        openPayments(opened);
        // The cast gives access to the activity's fabMenu and drawerLayout fields, which the test
        // reads directly.
        PaymentTransactionsActivity payments = (PaymentTransactionsActivity) opened[0];
        View window = payments.getWindow().getDecorView();
        // The drawer slides while frames are drawn.
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 4000, Bitmap.Config.ARGB_8888));
        // The menu button is the user path that opens the drawer.
        payments.fabMenu.performClick();
        // Each round idles, lays out and draws the window until the start-side drawer reports
        // open, so back is pressed only on a fully open drawer.
        ReplacementServerRule.waitFor(() -> frame(window) && draw(window, screen) && payments.drawerLayout.isDrawerOpen(GravityCompat.START));

        payments.onBackPressed();
        // isDrawerVisible stays true while any part of the drawer shows, so the wait lasts until
        // the closing slide has ended.
        ReplacementServerRule.waitFor(() -> frame(window) && draw(window, screen) && !payments.drawerLayout.isDrawerVisible(GravityCompat.START));
        // The press was used up by the drawer, so the activity itself must not be finishing.
        assertFalse(payments.isFinishing());
    }

    private PaymentTransactionIdealPaymentActivity openIdealPayment() {
        Activity[] payments = new Activity[1];
        RecyclerView list = openPayments(payments);
        // Child 0 is the payable transaction, the row that carries the pay button.
        list.getChildAt(0).findViewById(R.id.pay_button).performClick();
        // The pay click's intent is recorded, not launched, so the payment screen is built from
        // it.
        Intent pay = shadowOf(payments[0]).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentTransactionIdealPaymentActivity.class, pay).setup().get();
    }

    /**
     * Selects the spinner entry equal to bank; if none matches, the selection stays as it was. Two
     * frames follow, so the change is laid out and any posted selection callback has run before
     * the caller clicks pay.
     */
    private static void chooseBank(Activity activity, String bank) {
        Spinner spinner = activity.findViewById(R.id.ideal_payment_dropdown);
        for (int i = 0; i < spinner.getCount(); i++) {
            // equals matches only when the adapter item is a String equal to the name.
            if (bank.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        frame(activity.getWindow().getDecorView());
        frame(activity.getWindow().getDecorView());
    }

    /** Sends the payment with a bank chosen; returns the bank page the app opens. */
    private static Intent sendToBank(PaymentTransactionIdealPaymentActivity ideal) {
        // Always the same bank name, so every payment in these tests goes to one bank.
        chooseBank(ideal, "ING");
        ideal.findViewById(R.id.ideal_payment_button).performClick();
        // The wait covers the app's round trip before the bank page is started; peek leaves the
        // intent queued for the next line to take.
        ReplacementServerRule.waitFor(() -> shadowOf(ideal).peekNextStartedActivity() != null);
        return shadowOf(ideal).getNextStartedActivity();
    }

    /** The browser's part: it opens the bank page and presses pay or cancel; returns where the page sends it. */
    private static String atTheBank(Intent bankPage, String action) throws Exception {
        // The link goes through ServerRedirect.redirect before it is opened, and the page must
        // offer a form value equal to action, or the assertion fails before anything is submitted.
        URL page = new URL(ServerRedirect.redirect(bankPage.getDataString()));
        assertTrue(new String(page.openStream().readAllBytes()).contains("value=\"" + action + "\""));
        // A second connection to the same URL submits the form; redirects are not followed, so the
        // Location header with the return link can be read.
        HttpURLConnection form = (HttpURLConnection) page.openConnection();
        form.setInstanceFollowRedirects(false);
        // setDoOutput turns the default GET into a POST carrying the body written on the next
        // line.
        form.setDoOutput(true);
        form.getOutputStream().write(("action=" + action).getBytes());
        // Reading a header sends the request; null comes back if the page answers without a
        // Location header.
        return form.getHeaderField("Location");
    }

    /** Starts what Android starts for the bank's return link: the activity the manifest's intent filter names. */
    private void followReturnLink(String link) {
        // The link is first resolved against the manifest's intent filters, so a wrong filter
        // fails here instead of going unnoticed because the activity was built directly.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(IdealDeepLinkActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(IdealDeepLinkActivity.class, intent).setup();
        // Idling runs what the deep-link activity posts, such as the dialog or broadcast the tests
        // then look for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        // Reads the newest dialog Robolectric recorded; android.R.id.message is the message view
        // of an alert dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void idealPaymentIsStoredAndTheInvoicesShowPaidAfterTheBankReturns() throws Exception {
        PaymentTransactionIdealPaymentActivity ideal = openIdealPayment();
        // The payment screen shows the amount of the payable row it was opened from.
        assertTrue(((TextView) ideal.findViewById(R.id.amount)).getText().toString().contains("90"));
        Intent bankPage = sendToBank(ideal);
        assertEquals(Intent.ACTION_VIEW, bankPage.getAction());
        // The bank page is a checkout path on the public host, started as a VIEW intent for a
        // browser.
        assertEquals("www.insurer.example", bankPage.getData().getHost());
        assertTrue(bankPage.getData().getPath().startsWith("/ideal/checkout/"));

        // Paying at the bank yields the return link, which the deep-link activity handles.
        followReturnLink(atTheBank(bankPage, "pay"));
        assertEquals(context.getString(R.string.payments_ideal_status_success), dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted; idling lets it finish the payment screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ideal.isFinishing());

        // Back on "Mijn betalingen", which reloads: the bank was paid, so nothing is payable any
        // more and every invoice is paid.
        paymentsScreen.pause().stop().restart().start().resume();
        RecyclerView list = paymentsScreen.get().findViewById(R.id.list_payment_transactions);
        // One item means the payable row is gone and only the group remains; the child count is
        // checked too, so the row exists before it is read.
        ReplacementServerRule.waitFor(() -> frame(list) && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(List.of("PAID", "PAID", "PAID"), invoiceStatuses(list.getChildAt(0)));
    }

    @Test
    public void withoutABankNothingIsSentAndACancelledPaymentKeepsTheScreenAndTheInvoicesOpen() throws Exception {
        PaymentTransactionIdealPaymentActivity ideal = openIdealPayment();
        // Pay is clicked before any bank has been chosen.
        ideal.findViewById(R.id.ideal_payment_button).performClick();
        // Ten frames give a request or started intent time to show up if one were made.
        for (int i = 0; i < 10; i++) {
            frame(ideal.getWindow().getDecorView());
        }
        assertNull(shadowOf(ideal).peekNextStartedActivity());

        // The same screen then chooses a bank, sends the payment, and cancels on the bank page.
        followReturnLink(atTheBank(sendToBank(ideal), "cancel"));
        assertEquals(context.getString(R.string.payments_ideal_status_cancel), dialogMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On cancel, the positive button closes only the dialog and leaves the payment screen open
        // for another try.
        assertFalse(ideal.isFinishing());

        // "Mijn betalingen" opened again: the transaction is still payable and its invoices open.
        RecyclerView list = openPayments(new Activity[1]);
        // Reopening through the drawer builds a fresh screen and replaces paymentsScreen; two
        // items mean the payable row is still there.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(List.of("PAID", "OPEN", "OPEN"), invoiceStatuses(list.getChildAt(1)));
    }

    @Test
    public void aSecondQuickTapOnPayStillOpensTheBankPage() {
        PaymentTransactionIdealPaymentActivity ideal = openIdealPayment();
        chooseBank(ideal, "ING");
        View pay = ideal.findViewById(R.id.ideal_payment_button);
        // Two clicks back to back with no idling between them; the test requires only that a
        // checkout page is started, whatever the second click does.
        pay.performClick();
        pay.performClick();
        ReplacementServerRule.waitFor(() -> shadowOf(ideal).peekNextStartedActivity() != null);
        Intent bankPage = shadowOf(ideal).getNextStartedActivity();
        assertTrue(bankPage.getData().getPath().startsWith("/ideal/checkout/"));
    }

    @Test
    public void webviewReturnLinkHandsItsRedirectToTheWebView() {
        String[] redirect = new String[1];
        // Registered for the webview action before the link is followed, so the local broadcast
        // that the deep-link activity sends is caught.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The redirect query parameter is expected back in the redirectUrl extra.
                redirect[0] = intent.getStringExtra("redirectUrl");
            }
        }, new IntentFilter("webview"));

        // followReturnLink also checks that the manifest routes this custom scheme to the
        // deep-link activity.
        followReturnLink("insurerapp://webview?redirect=https://www.insurer.example/myportal/");

        // The redirect URL arrives unchanged, trailing slash included.
        assertEquals("https://www.insurer.example/myportal/", redirect[0]);
    }
}
