/*
 * Drives the insurance detail screen under Robolectric against the rule's replacement server. Each
 * test opens the screen through InsuranceScreens, either nonLife or a life intent built by hand,
 * and moves through its steps; the steps are fragments swapped into one container, and step waits
 * for them. The claim tests share fillClaimForm, which walks through the overview, amount and form
 * steps and submits, so each test starts at the summary. claimsOf then asks the server, over a
 * separate OkHttp session, what it recorded. Started intents, dialogs and notifications are read
 * back from shadows, and the main looper is idled by hand because clicks and image results arrive
 * through messages.
 */
package nl.talvenix.app.ui.activity.insurance;

import static nl.talvenix.app.ReplacementServerRule.waitFor;
import static nl.talvenix.app.ui.activity.insurance.InsuranceScreens.ADVISOR;
import static nl.talvenix.app.ui.activity.insurance.InsuranceScreens.find;
import static nl.talvenix.app.ui.activity.insurance.InsuranceScreens.login;
import static nl.talvenix.app.ui.activity.insurance.InsuranceScreens.nonLife;
import static nl.talvenix.app.ui.activity.insurance.InsuranceScreens.step;
import static nl.talvenix.app.ui.activity.insurance.InsuranceScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.network.api.InMemoryCookieJar;
import nl.talvenix.app.network.api.ServerRedirect;
import nl.talvenix.app.ui.activity.AdvisorActivity;
import nl.talvenix.app.ui.activity.documents.NewDocumentsActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InsuranceDetailActivityTest {

    /**
     * The rule supplies the replacement server that the app's requests reach; one test stops it
     * through the server field to simulate an outage.
     */
    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    @Test
    public void policyPageShowsThePolicyAndLeadsToDetailsAdvisorDocumentsAndTheOnlineClaim() {
        // nonLife logs in, fetches the policy's details and opens the screen with the extras the
        // overview row would pass.
        InsuranceDetailActivity activity = nonLife("P-4001", "Autoverzekering").get();
        // step idles the looper and waits until the details fragment fills the shared container,
        // so its view exists before it is searched.
        View page = step(activity, InsuranceDetailsFragment.class).getView();
        assertEquals("Autoverzekering", text(page, R.id.insurance_product_name));
        assertEquals("P-4001", text(page, R.id.insurance_policy_number_value));
        // The policy's fields are on the page the policy link opens, not empty here.
        assertNull(find(page, activity.getString(R.string.layout_identification)));

        // A car is claimed on the website.
        Intent claim = startedBy(activity, page.findViewById(R.id.btn_insurance_claim));
        // For this car policy the button reads as the online claim; the home policy in the claim
        // tests instead reaches ClaimOverviewFragment from the same button.
        assertEquals(activity.getString(R.string.claim_online_text), text(page, R.id.btn_insurance_claim));
        // Only the path on the website is checked, not the host or the query.
        assertTrue(claim.getDataString().contains("schade-melden/online-schade-melden"));

        Intent policy = startedBy(activity, page.findViewById(R.id.insurance_policy_details));
        // The policy link's intent is fed to a new activity, and its decor view is searched
        // because the fields live in that activity, not on the page.
        View details = Robolectric.buildActivity(InsurancePolicyDetailsActivty.class, policy).setup().get().getWindow().getDecorView();
        assertEquals("AB-123-C", text(details, R.id.insurance_policy_merk));
        // find matches only visible text views, so this also proves the coverage line is shown.
        assertNotNull(find(details, "Beperkt casco"));

        // Only the component class is compared; the extras sent to the advisor and documents
        // screens are not checked.
        assertEquals(AdvisorActivity.class.getName(),
                startedBy(activity, page.findViewById(R.id.mijn_advisor_link)).getComponent().getClassName());
        assertEquals(NewDocumentsActivity.class.getName(),
                startedBy(activity, page.findViewById(R.id.documents_link)).getComponent().getClassName());
    }

    /**
     * The sw600dp qualifier selects the tablet layout, where the policy fields and the advisor sit
     * on the same screen instead of behind links.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletThePolicyAndTheAdvisorAreShownInPlace() {
        InsuranceDetailActivity activity = nonLife("P-4001", "Autoverzekering").get();
        View page = step(activity, InsuranceDetailsFragment.class).getView();
        // The name and number are read from the whole window, while the policy field is read from
        // the step's own view.
        View screen = activity.getWindow().getDecorView();
        assertEquals("Autoverzekering", text(screen, R.id.insurance_product_name));
        assertEquals("P-4001", text(screen, R.id.insurance_policy_number_value));
        assertEquals("AB-123-C", text(page, R.id.insurance_policy_merk));
        assertNull(find(page, activity.getString(R.string.layout_policy_number))); // the header shows it once
        // The advisor's name comes from the ADVISOR JSON that nonLife passes as an extra.
        assertNotNull(find(screen, "Talvenix Klantenservice"));
    }

    @Test
    public void damageClaimIsSentAndTheServerListsItForThePolicy() throws IOException {
        // fillClaimForm ends by submitting the form, so the next step to wait for is the summary.
        InsuranceDetailActivity activity = fillClaimForm(nonLife("P-4002", "Woonhuisverzekering").get());
        View summary = step(activity, ClaimSendFragment.class).getView();
        assertEquals("Waterschade in de keuken", text(summary, R.id.claim_description));
        // The e-mail was never typed: fillClaimForm waits for the form to prefill it, and the
        // summary must carry it over.
        assertEquals("j.devries@example.nl", text(summary, R.id.claim_send_email));

        summary.findViewById(R.id.btn_claim_submit).performClick();

        View success = step(activity, ClaimSuccessFragment.class).getView();
        assertNotNull(find(success, activity.getString(R.string.schade_success_title)));
        // claimsOf reads the server's own record, so these checks cover what was sent, not what
        // the screen showed.
        JsonArray claims = claimsOf("P-4002");
        assertEquals(1, claims.size());
        assertEquals("Waterschade in de keuken", claims.get(0).getAsJsonObject().get("damageDescription").getAsString());
        // fillClaimForm attached exactly one photo, so the server counts one image.
        assertEquals(1, claims.get(0).getAsJsonObject().get("imageCount").getAsInt());
    }

    @Test
    public void aClaimWhosePhotoFileIsGoneIsStillSent() throws IOException {
        InsuranceDetailActivity activity = fillClaimForm(nonLife("P-4002", "Woonhuisverzekering").get());
        View summary = step(activity, ClaimSendFragment.class).getView();
        // The attached photo is expected in the claim folder of the files directory. listFiles
        // returns null if that folder is missing, and the loop would then fail with a
        // NullPointerException; assertTrue also fails the test if a delete does not succeed.
        for (File stored : new File(activity.getFilesDir(), "claim").listFiles()) {
            assertTrue(stored.delete());
        }
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, a missing file decodes to null

        summary.findViewById(R.id.btn_claim_submit).performClick();

        // Reaching the success step with the photo gone shows that sending goes on without it; the
        // server check below leaves out imageCount for that reason.
        step(activity, ClaimSuccessFragment.class);
        JsonArray claims = claimsOf("P-4002");
        assertEquals(1, claims.size());
        assertEquals("Waterschade in de keuken", claims.get(0).getAsJsonObject().get("damageDescription").getAsString());
    }

    @Test
    public void theCameraGetsAContentUriToWriteTheClaimPhotoTo() throws Exception {
        InsuranceDetailActivity activity = nonLife("P-4002", "Woonhuisverzekering").get();
        View form = openClaimForm(activity);
        // A camera activity with a DEFAULT-category filter for ACTION_IMAGE_CAPTURE is registered,
        // because implicit intents resolve only to activities declaring that category.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);

        ((ViewGroup) form.findViewById(R.id.claim_photos_line_1)).getChildAt(0).findViewById(R.id.photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button picks the camera, and the negative one picks the gallery, as in
        // fillClaimForm. The click is handed on through a message, so the looper is idled before
        // the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Intents started earlier are skipped until the capture one; if none comes, the next call
        // returns null and the loop ends in a NullPointerException.
        do {
            started = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction()));
        // The camera must get a content URI, because passing a file URI to another app throws
        // FileUriExposedException on Android 7 and later.
        assertEquals("content", ((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void aClaimThatCannotBeSentOffersTwoRetriesThenShowsTheFailureScreen() {
        InsuranceDetailActivity activity = fillClaimForm(nonLife("P-4002", "Woonhuisverzekering").get());
        // The server is stopped only after the form is filled, so the prefill and detail requests
        // still work and only the submit meets the dead server.
        server.server.stop(); // the server is gone from here on
        step(activity, ClaimSendFragment.class).getView().findViewById(R.id.btn_claim_submit).performClick();

        // Two rounds: each waits for the retry dialog, checks its title and taps retry; after the
        // second retry fails, the failure step is expected instead of a third dialog.
        for (int retry = 0; retry < 2; retry++) {
            Dialog dialog = retryDialog();
            assertEquals(activity.getString(R.string.claim_retry_title), text(dialog.getWindow().getDecorView(), R.id.retry_title));
            dialog.findViewById(R.id.button_retry).performClick();
        }

        // step returns only once the failure fragment fills the container.
        step(activity, ClaimFailureFragment.class);
    }

    @Test
    public void aResultThatArrivesInTheBackgroundIsNotifiedAndItsTapShowsTheSuccess() throws IOException {
        // The controller is kept so the activity can be paused and stopped after the submit.
        ActivityController<InsuranceDetailActivity> controller = nonLife("P-4002", "Woonhuisverzekering");
        InsuranceDetailActivity activity = fillClaimForm(controller.get());
        step(activity, ClaimSendFragment.class).getView().findViewById(R.id.btn_claim_submit).performClick();
        // login reset the process lifecycle counters, so this activity is the only started one,
        // and stopping it puts the app in the background.
        controller.pause().stop(); // the user leaves the app while the claim is on its way

        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The result reaches the user only as a notification now, so the test waits until one is
        // posted.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // On Android 8 and later a notification needs an existing channel, here the claims
        // channel.
        assertNotNull(manager.getNotificationChannel("claims"));
        Notification done = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.schade_success_title), shadowOf(done).getContentTitle().toString());
        // String.valueOf turns a null content text into "null", so a missing text fails the
        // comparison instead of throwing.
        assertEquals(context.getString(R.string.schade_success_message), String.valueOf(shadowOf(done).getContentText()));
        assertEquals(1, claimsOf("P-4002").size());

        // The PendingIntent's saved intent is what a tap would start; a fresh activity built from
        // it must land on the success step.
        Intent tapped = shadowOf(done.contentIntent).getSavedIntent();
        step(Robolectric.buildActivity(InsuranceDetailActivity.class, tapped).setup().get(), ClaimSuccessFragment.class);
    }

    @Test
    public void lifeCardOpensTheNativeLifeScreenWithThePolicyItsFundsAndBeneficiaries() {
        // No details are fetched in advance for a life card, so only login runs and the intent is
        // built by hand.
        login();
        // The intent ProductOverviewAdapter builds for a type-2 (life) row.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InsuranceDetailActivity.class)
                .putExtra("insurance_type", 2).putExtra("insurance_id", "LIFE-3001")
                .putExtra("insurance_policy_number", "L-3001").putExtra("advisor", ADVISOR)
                .putExtra("insurance_name", "Talvenix Levensverzekering");
        // setup brings the activity to resumed; the life data arrives after that, hence the wait
        // below.
        InsuranceDetailActivity activity = Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();

        // The fund name appears only after the policy has loaded, so it marks the point where the
        // following checks can run.
        waitFor(() -> find(screen, "Talvenix Mixfonds") != null);
        assertNotNull(find(screen, "L-3001"));
        assertNull(find(screen, activity.getString(R.string.layout_policy_number))); // no label without its number
        assertNotNull(find(screen, "Talvenix Obligatiefonds"));
        assertNotNull(find(screen, "1. Echtgenote of geregistreerd partner"));
        // Searching only the life_adviser view proves the advisor is shown in that section, not
        // just somewhere on screen.
        assertNotNull(find(activity.findViewById(R.id.life_adviser), "Talvenix Klantenservice"));
        // After a successful load the retry view stays hidden;
        // aLifePolicyThatCannotBeLoadedOffersARetry checks the opposite.
        assertEquals(View.GONE, activity.findViewById(R.id.returns_binding).getVisibility());

        // The policy card's deposit button opens the premium/deposit information.
        View deposit = activity.findViewById(R.id.deposit_button);
        // isShown also requires every ancestor to be visible, which getVisibility alone does not
        // check.
        assertTrue(deposit.isShown());
        deposit.performClick();
        // The dialog can appear only after a load, so the wait checks both that a dialog exists
        // and that it holds the premium info title.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.premium_deposit_deduct_info_title) != null);
    }

    @Test
    public void aLifePolicyThatCannotBeLoadedOffersARetry() {
        login();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InsuranceDetailActivity.class)
                .putExtra("insurance_type", 2).putExtra("insurance_id", "LIFE-9999");
        InsuranceDetailActivity activity = Robolectric.buildActivity(InsuranceDetailActivity.class, intent).setup().get();

        View retry = activity.findViewById(R.id.returns_binding);
        // The retry view turns visible once the load fails, and the footer stays hidden with no
        // policy to show.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.footer_binding).getVisibility());
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * From the policy page of a home policy through the report button and the amount choice to the
     * form, filled as a user does (description, date, place, who, one photo from the gallery; the
     * e-mail comes prefilled, the amount stays unknown), and submitted: the summary step is next.
     */
    private static InsuranceDetailActivity fillClaimForm(InsuranceDetailActivity activity) {
        // openClaimForm leaves the form step shown.
        View form = openClaimForm(activity);
        EditText email = form.findViewById(R.id.claim_form_email);
        // The form fills the e-mail in asynchronously, so the test waits for it before touching
        // the other fields.
        waitFor(() -> "j.devries@example.nl".equals(email.getText().toString()));

        ((EditText) form.findViewById(R.id.claim_description)).setText("Waterschade in de keuken");
        // The date field opens a DatePickerDialog instead of taking typed text.
        form.findViewById(R.id.claim_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Yesterday keeps the date in the past on any day the test runs; on the first of a month,
        // add rolls back to the last day of the previous month.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // updateDate takes a zero-based month, which is what Calendar.MONTH returns, so no
        // conversion is needed.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positions are indices into each spinner's adapter.
        select(form, R.id.spinner_claim_place, 1);
        select(form, R.id.spinner_claim_who, 3);

        ViewGroup photos = form.findViewById(R.id.claim_photos_line_1);
        // The photo slot opens a choice dialog; its negative button leads to the gallery.
        photos.getChildAt(0).findViewById(R.id.photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through a message
        ShadowActivity shadow = shadowOf(activity);
        // Intents started earlier are skipped until the gallery's ACTION_GET_CONTENT request.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        while (!Intent.ACTION_GET_CONTENT.equals(gallery.intent.getAction())) {
            gallery = shadow.getNextStartedActivityForResult();
        }
        assertNull(gallery.intent.getData()); // no file URI leaves the app
        // The gallery's answer is faked with a file URI to a JPEG the test wrote; the form then
        // keeps its own copy, which aClaimWhosePhotoFileIsGoneIsStillSent deletes.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(activity))));
        // The slot gets its cancel button once the picture is attached; idled advances the clock
        // on each check so the delayed image result can arrive.
        waitFor(() -> idled() && photos.getChildAt(0).findViewById(R.id.cancel) != null);

        // This submits the form step, not the claim; the summary comes next.
        form.findViewById(R.id.btn_claim_submit).performClick();
        return activity;
    }

    private static View openClaimForm(InsuranceDetailActivity activity) {
        step(activity, InsuranceDetailsFragment.class).getView().findViewById(R.id.btn_insurance_claim).performClick();
        step(activity, ClaimOverviewFragment.class).getView().findViewById(R.id.btn_report_claim).performClick();
        // The link for the smaller amount is the one that leads to the form step.
        step(activity, ClaimAmountFragment.class).getView().findViewById(R.id.link_claim_less_amount).performClick();
        return step(activity, ClaimFormFragment.class).getView();
    }

    /** Lets the clock run a little: Picasso waits before they hand results on. */
    private static boolean idled() {
        // Each call advances the clock by 100 ms, and waitFor repeats the condition, so time moves
        // in steps until the condition holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Always true, so it can stand first in an && chain just for its side effect.
        return true;
    }

    private static Dialog retryDialog() {
        // The latest dialog must be showing and hold the retry button, so an earlier, dismissed
        // dialog still reported as latest does not count.
        waitFor(() -> idled() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_retry) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void select(View form, int spinnerId, int position) {
        Spinner spinner = form.findViewById(spinnerId);
        // The selection is applied and waited for before the listener is called by hand, so the
        // form reacts whether or not the spinner notified it.
        spinner.setSelection(position);
        waitFor(() -> spinner.getSelectedItemPosition() == position);
        // The same number is passed as both position and row id.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), position, position);
    }

    private static File photo(Context context) {
        // The picture is written to the cache directory, apart from the claim folder, so deleting
        // the form's copy leaves this file untouched.
        File file = new File(context.getCacheDir(), "schade.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 800 by 600 bitmap saved as JPEG at quality 90 gives a real, decodable image
            // file.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // An IO failure fails the test instead of returning a file with no picture.
            throw new AssertionError(e);
        }
        return file;
    }

    /** The intent the tap on this view starts (what was started before is dropped). */
    private static Intent startedBy(Activity activity, View view) {
        ShadowActivity shadow = shadowOf(activity);
        // Empties the queue of started intents so the one returned belongs to the click; the loop
        // body is empty because each call removes one intent.
        while (shadow.getNextStartedActivity() != null) {
            // drop
        }
        view.performClick();
        // Returns null if the click started nothing.
        return shadow.getNextStartedActivity();
    }

    /** The claims the replacement server lists for a policy, read with a session of its own. */
    private static JsonArray claimsOf(String number) throws IOException {
        // ServerRedirect sends the production URLs to the replacement server, and the cookie jar
        // keeps this client's session apart from the app's.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).cookieJar(new InMemoryCookieJar()).build();
        // The first answer's body is itself a URL; calling it logs this client in, and the cookie
        // jar keeps the session for the details call.
        String idp = http.newCall(new Request.Builder().url("https://api.talvenix.nl/authorization/getidp").build()).execute().body().string();
        // Only the cookies matter here, so the response is closed unread.
        http.newCall(new Request.Builder().url(idp).build()).execute().close();
        Request details = new Request.Builder().url("https://api.talvenix.nl/consumer/nonlifeinsurances/details")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"polnr\":\"" + number + "\"}")).build();
        // getAsJsonArray returns null when the response has no claims key, and the callers would
        // then throw on size.
        return JsonParser.parseString(http.newCall(details).execute().body().string()).getAsJsonObject().getAsJsonArray("claims");
    }
}
