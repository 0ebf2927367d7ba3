/*
 * Robolectric tests that drive the mortgage screens against the replacement server rule, reading
 * what each screen shows and where each tap leads. Every test starts logged in and opens the
 * detail screen with the intent the overview's card builds. Taps are followed by taking the next
 * started intent from the shadow and building that activity. The declaration tests stack helpers:
 * openBouwdepot reaches the depot overview, toPayment fills the form and picks a photo, and
 * declare completes payment and review and sends. Shared process state (the DeclarationSubmitter
 * singleton, the process lifecycle, FileProvider's static cache) is reset before use so one test
 * cannot leak into the next.
 */
package nl.talvenix.app.ui.activity.mortgage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.models.mortgage.details.Mortgage;
import nl.talvenix.app.submission.DeclarationSubmitter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Mortgage details, the bouwdepot pages and declaring an expense, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MortgageTest {

    /**
     * Every screen here loads from this server, so the rule must be in place before any activity
     * is built.
     */
    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    /**
     * One application context is used for intents, permissions, files, the FileProvider and the
     * notification manager.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() {
        // Runs before the submitter reset and the foreground event, so screens built afterwards
        // load with a session.
        ReplacementServerRule.logIn();
        // The submitter is process-wide: no declaration of an earlier test stays pending.
        DeclarationSubmitter.getInstance().deleteAll();
        // The app is in the foreground; Robolectric does not run the manifest's ProcessLifecycleOwnerInitializer.
        ((androidx.lifecycle.LifecycleRegistry) androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle())
                .handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
    }

    /** The app's FileProvider (Robolectric does not install manifest providers); its static path cache may hold an earlier test's files dir. */
    private void installFileProvider() throws Exception {
        // Clearing must come before the provider is created, so that path roots are resolved again
        // against this test's files dir.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // GET_META_DATA makes the resolved entry carry the provider's paths meta-data; the
        // authority must match the one passed to getUriForFile in fillForm.
        Robolectric.buildContentProvider(FileProvider.class).create(context.getPackageManager()
                .resolveContentProvider("nl.talvenix.app.fileprovider", android.content.pm.PackageManager.GET_META_DATA));
    }

    /** The detail screen as the overview's mortgage card opens it, loaded. */
    private MortgageDetailActivity openDetails(String number, String id, boolean quote) {
        // The quote flag decides between the contract and the quote layout, as the two tests below
        // show.
        Intent intent = new MortgageIntentParams(number, id, quote).createIntent(context, MortgageDetailActivity.class);
        MortgageDetailActivity activity = Robolectric.buildActivity(MortgageDetailActivity.class, intent).setup().get();
        // Polls until the view model stops loading; the looper idle then runs the work posted with
        // the result, so views are bound before the caller asserts.
        ReplacementServerRule.waitFor(() -> !activity.getViewModel().isLoading());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and builds the activity it starts, of the expected type. */
    private static <T extends Activity> T follow(Activity from, View view, Class<T> type) {
        // performClick makes the shadow record the started intent; a click that starts nothing
        // leaves next null, and the following line throws NullPointerException.
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails at once if the tap opened a different screen than the test
        // expects.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is ready to load and be
        // read.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void contractDetailsShowCollateralDepotAndBorrowers() {
        // MTG-5001 is a contract with a depot, so the depot link must be visible; the quote test
        // checks the opposite.
        MortgageDetailActivity activity = openDetails("5001234", "MTG-5001", false);

        assertEquals("5001234", text(activity, R.id.mortgage_number));
        assertEquals("Nieuwbouwlaan 7", text(activity, R.id.mortgage_address_value));
        assertEquals("Utrecht", text(activity, R.id.mortgage_woonplats_value));
        assertEquals("01 april 2024", text(activity, R.id.mortgage_startdate_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bouwdepot_link).getVisibility());
        assertTrue(activity.findViewById(R.id.mijn_advisor_link).isEnabled());

        MortgageBorrowerDetailsActivity borrowers = follow(activity, activity.findViewById(R.id.hypotheekdetails_link), MortgageBorrowerDetailsActivity.class);
        // The expected name sits in the list's second child, not its first.
        String shown = ((TextView) ((android.view.ViewGroup) borrowers.findViewById(R.id.mortgage_borrowers_list)).getChildAt(1)).getText().toString();
        assertEquals("M. Jansen", shown);
    }

    @Test
    public void quoteIsMarkedAndHasNoDepotLink() {
        // With the quote flag set, the product name gains the "(offerte)" marker and the depot
        // link is hidden.
        MortgageDetailActivity activity = openDetails("6001234", "APP-6001", true);

        assertTrue(text(activity, R.id.product_name).contains("(offerte)"));
        assertEquals("Lindelaan 3", text(activity, R.id.mortgage_address_value));
        assertEquals(View.GONE, activity.findViewById(R.id.bouwdepot_link).getVisibility());
    }

    @Test
    public void unknownMortgageShowsErrorView() {
        // An id the server does not know makes the load fail instead of returning a mortgage.
        MortgageDetailActivity activity = openDetails("0", "MTG-0", false);

        assertTrue(activity.getViewModel().isFailed());
        // The failed flag is already set, but the error view is shown later, so it is polled for
        // rather than read once.
        ReplacementServerRule.waitFor(() -> activity.findViewById(R.id.error).getVisibility() == View.VISIBLE);
    }

    /**
     * Goes through the detail screen, so the depot overview is reached the way a user reaches it.
     */
    private MortgageBouwdepotActivity openBouwdepot() {
        MortgageDetailActivity details = openDetails("5001234", "MTG-5001", false);
        return follow(details, details.findViewById(R.id.bouwdepot_link), MortgageBouwdepotActivity.class);
    }

    @Test
    public void bouwdepotOverviewListsDepotAndOpensInformation() {
        MortgageBouwdepotActivity activity = openBouwdepot();

        assertEquals("Bouwdepot", text(activity, R.id.bouwdepot_element_name));
        assertTrue(text(activity, R.id.bouwdepot_element_value).contains("27.500"));
        // The pending-list link stays hidden because the submitter was emptied in logIn; the
        // refused-IBAN test sees it appear with one entry.
        assertEquals(View.GONE, activity.findViewById(R.id.bouwdepot_list_link).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_declare_bouwdepot).isEnabled());

        BouwdepotInformationActivity info = follow(activity, activity.findViewById(R.id.bouwdepot_info_link), BouwdepotInformationActivity.class);
        // A non-empty container shows the information page put content there.
        assertTrue(((android.view.ViewGroup) info.findViewById(R.id.mortgage_details_container)).getChildCount() > 0);
    }

    // ---------------------------------------------------------------- declaring

    private static Fragment step(BouwdepotDeclarationActivity activity) {
        // The flow swaps fragments in this container, so callers call step again after every
        // action to get the current one.
        ReplacementServerRule.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.mortgage_details_container) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.mortgage_details_container);
    }

    /** Fills in the form (amount, description, one photo from the document picker) and declares. */
    private void fillForm(BouwdepotDeclarationActivity activity) throws Exception {
        // The form is the first step's view; its fields are filled before the photo so the declare
        // button can enable once the photo arrives.
        View form = step(activity).getView();
        ((EditText) form.findViewById(R.id.amount_euros)).setText("250");
        ((EditText) form.findViewById(R.id.amount_cents)).setText("00");
        ((EditText) form.findViewById(R.id.edit_description)).setText("Tegels badkamer");

        // With both permissions granted, the photo tap shows the chooser directly instead of a
        // permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.findViewById(R.id.photo).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leads to the document picker; the camera test uses the positive one.
        chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog posts its button clicks
        // Plain starts of earlier screens are recorded in the same list; the picker comes last.
        Intent picker;
        // Starts left over from earlier screens are skipped; if no picker was started, the queue
        // runs dry and reading .intent throws NullPointerException.
        do {
            picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_OPEN_DOCUMENT.equals(picker.getAction()));

        // A real 40 by 30 JPEG is written, because FileProvider only hands out URIs for files
        // under a directory its paths meta-data covers.
        File dir = new File(context.getFilesDir(), "downloaded_files");
        dir.mkdirs();
        File receipt = new File(dir, "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Installed after the file exists and before getUriForFile, which needs the provider
        // registered for its authority.
        installFileProvider();
        Uri uri = FileProvider.getUriForFile(context, "nl.talvenix.app.fileprovider", receipt);
        // Delivers the picker's answer as RESULT_OK with the content URI as data, as a real
        // document picker would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        View declare = form.findViewById(R.id.btn_bouwdepot_declare);
        // The photo is handled asynchronously, so the button is polled until enabled before the
        // click.
        ReplacementServerRule.waitFor(declare::isEnabled);
        declare.performClick();
    }

    @Test
    public void theCameraGetsAContentUriToWriteTheDeclarationPhotoTo() throws Exception {
        MortgageBouwdepotActivity overview = openBouwdepot();
        overview.findViewById(R.id.btn_declare_bouwdepot).performClick();
        BouwdepotDeclarationActivity activity = Robolectric.buildActivity(BouwdepotDeclarationActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        // A fake camera activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category lets
        // the capture intent resolve, so the app can start it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        step(activity).getView().findViewById(R.id.photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction()));
        // EXTRA_OUTPUT must be a content URI, the kind another app such as the camera is given to
        // write to.
        assertEquals("content", ((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** From the bouwdepot overview through the form to the payment step. */
    private ActivityController<BouwdepotDeclarationActivity> toPayment() throws Exception {
        // Reuses openBouwdepot, so the declaration screen is started by the overview's button
        // intent, not built directly.
        MortgageBouwdepotActivity overview = openBouwdepot();
        overview.findViewById(R.id.btn_declare_bouwdepot).performClick();
        ActivityController<BouwdepotDeclarationActivity> controller =
                Robolectric.buildActivity(BouwdepotDeclarationActivity.class, shadowOf(overview).getNextStartedActivity()).setup();
        BouwdepotDeclarationActivity activity = controller.get();
        // The depot total of 27.500 must already be on screen before anything is filled in.
        assertEquals("€ 27.500,00", ((TextView) activity.findViewById(R.id.bouwdepot_total_amount)).getText().toString());
        fillForm(activity);

        // After declaring on the form the second step is the payment fragment.
        assertTrue(step(activity) instanceof BouwdepotDeclarationPaymentFragment);
        return controller;
    }

    /** From the bouwdepot overview through form and payment to the review, then send. */
    private ActivityController<BouwdepotDeclarationActivity> declare(String contractorIban) throws Exception {
        // Passing null keeps the default payment choice; any IBAN switches to paying the
        // contractor and fills name and remark too.
        ActivityController<BouwdepotDeclarationActivity> controller = toPayment();
        BouwdepotDeclarationActivity activity = controller.get();
        View payment = step(activity).getView();
        if (contractorIban != null) {
            payment.findViewById(R.id.radioContractor).performClick();
            ((EditText) payment.findViewById(R.id.payment_iban)).setText(contractorIban);
            ((EditText) payment.findViewById(R.id.contractor_name)).setText("Bouwbedrijf Utrecht");
            ((EditText) payment.findViewById(R.id.contractor_remark)).setText("Factuur 77");
        }
        // The same button id is reused on the payment step; the click moves on to the review step.
        payment.findViewById(R.id.btn_bouwdepot_declare).performClick();

        assertTrue(step(activity) instanceof BouwdepotDeclarationSendFragment);
        assertEquals("Tegels badkamer", ((TextView) step(activity).getView().findViewById(R.id.bouwdepot_description)).getText().toString());
        // Sending from the review starts the submission; callers wait for the outcome themselves.
        step(activity).getView().findViewById(R.id.btn_bouwdepot_send).performClick();
        return controller;
    }

    /**
     * Refresh forces a fresh fetch so the server's stored state is read, not a cached one; the
     * one-element array lets the lambda set the result, and errors are ignored so only a value
     * ends the wait.
     */
    private Mortgage serverMortgage() {
        Mortgage[] result = new Mortgage[1];
        MijnTalvenixApplication.fromContext(context).useCachingApi(api -> {
            api.getMortgage("MTG-5001").refresh();
            api.getMortgage("MTG-5001").observe().subscribe(m -> result[0] = m, e -> { });
        });
        ReplacementServerRule.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void submittedDeclarationIsStoredByServerAndLeavesPendingList() throws Exception {
        BouwdepotDeclarationActivity activity = declare(null).get();

        // Only after the success step appears is the pending list checked for emptiness.
        ReplacementServerRule.waitFor(() -> step(activity) instanceof BouwdepotSuccessFragment);
        assertTrue(DeclarationSubmitter.getInstance().getDeclarations().isEmpty());
        // Depots are serialized to JSON so the description and status can be searched without
        // walking the model.
        String stored = new com.google.gson.Gson().toJson(serverMortgage().getDepots());
        // The JSON is the failure message, so a failing run shows what the server stored.
        assertTrue(stored, stored.contains("Tegels badkamer") && stored.contains("In behandeling"));
    }

    @Test
    public void ibanRefusedByServerReturnsToPaymentAndStaysPending() throws Exception {
        // Passes the app's format check, fails the server's checksum.
        BouwdepotDeclarationActivity activity = declare("NL12 ABCD 0123 4567 89").get();

        // A refused IBAN sends the flow back to the payment step with is_iban_error set.
        ReplacementServerRule.waitFor(() -> step(activity) instanceof BouwdepotDeclarationPaymentFragment);
        assertTrue(step(activity).getArguments().getBoolean("is_iban_error"));
        List<TransferForm> pending = DeclarationSubmitter.getInstance().getDeclarations();
        assertEquals(1, pending.size());
        // The declaration stays pending and valid, so it can be sent again.
        assertTrue(pending.get(0).isValid());

        // Reopening the overview shows the pending count and the list link that was hidden before.
        MortgageBouwdepotActivity overview = openBouwdepot();
        assertEquals("1", text(overview, R.id.bouwdepot_list_size));
        BouwdepotSendListActivity list = follow(overview, overview.findViewById(R.id.bouwdepot_list_link), BouwdepotSendListActivity.class);
        assertEquals("Tegels badkamer", text(list, R.id.declaration_name));
    }

    @Test
    public void contractorIbanTypedLastEnablesDeclareAndBackspaceKeepsItsDigits() throws Exception {
        View payment = step(toPayment().get()).getView();
        payment.findViewById(R.id.radioContractor).performClick();
        ((EditText) payment.findViewById(R.id.contractor_name)).setText("Bouwbedrijf Utrecht");
        ((EditText) payment.findViewById(R.id.contractor_remark)).setText("Factuur 77");
        EditText iban = payment.findViewById(R.id.payment_iban);
        // The IBAN is typed after the contractor name and remark; the button must react to this
        // last field alone.
        iban.setText("NL12 ABCD 0123 4567 89");
        assertTrue(payment.findViewById(R.id.btn_bouwdepot_declare).isEnabled());

        // Deleting the range 5 to 6 of "NL12 A" removes the A; the assert shows "NL12" is kept
        // with no trailing space.
        iban.setText("NL12 A");
        iban.getText().delete(5, 6); // backspace over the letter leaves the template space last
        assertEquals("NL12", iban.getText().toString());
    }

    @Test
    public void resultInBackgroundIsNotifiedOnReceiptsChannel() throws Exception {
        ActivityController<BouwdepotDeclarationActivity> controller = declare(null);
        // Pausing and stopping puts the screen in the background before the result arrives, so it
        // must be delivered as a notification.
        controller.pause().stop();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted only when the send completes, so it is polled for by its id.
        ReplacementServerRule.waitFor(() -> shadowOf(manager).getNotification(573) != null);
        assertNotNull(manager.getNotificationChannel("receipts"));
        assertEquals(context.getString(R.string.bouwdepot_success_title),
                shadowOf(shadowOf(manager).getNotification(573)).getContentTitle().toString());
        assertEquals(context.getString(R.string.bouwdepot_success_message),
                String.valueOf(shadowOf(shadowOf(manager).getNotification(573)).getContentText()));
        // A success delivered in the background still empties the pending list.
        assertFalse(DeclarationSubmitter.getInstance().getDeclarations().size() > 0);
    }
}
