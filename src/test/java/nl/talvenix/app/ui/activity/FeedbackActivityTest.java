/*
 * Exercises the feedback screen and the SDK's form against the replacement server's forms service.
 * Each test clears the SDK singletons and logs in. feedbackIntent builds the phone overview,
 * triggers its feedback entry and keeps the intent it starts, so the screen gets what the drawer
 * would pass. open builds the activity, form polls until the form fragment has a view, and fillIn
 * and draw enter answers and a stroke through the real views. Answers are read back from the
 * service, and the offline test stops and restarts the server to see the queue database hold an
 * answer and later send it.
 */
package nl.talvenix.app.ui.activity;

import static nl.talvenix.app.lorrovia.FeedbackTestSupport.button;
import static nl.talvenix.app.lorrovia.FeedbackTestSupport.find;
import static nl.talvenix.app.lorrovia.FeedbackTestSupport.submissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.lorrovia.sdk.ubform.customViews.StarRatingBar;
import com.lorrovia.sdk.ubform.database.QueueDatabaseHelper;
import com.lorrovia.sdk.ubform.fieldviews.MoodFieldView;
import com.lorrovia.sdk.ubform.fieldviews.MultiLineTextFieldView;
import com.lorrovia.sdk.ubform.fieldviews.ScreenshotFieldView;
import com.lorrovia.sdk.ubform.screenshot.paint.PaintView;

import nl.talvenix.app.R;
import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.lorrovia.LorroviaManager;
import nl.talvenix.app.network.api.ServerRedirect;
import nl.talvenix.app.ui.activity.overview.ProductOverviewPhoneActivity;
import nl.talvenix.app.ui.pension.overview.PensionActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

/** The feedback screen from the drawer's feedback entry, against the forms service. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() throws Exception {
        // Must run before login, so the manager and queue used in the test are new ones.
        nl.talvenix.app.lorrovia.FeedbackTestSupport.resetSingletons();
        ReplacementServerRule.logIn();
    }

    /** The intent of the drawer's feedback entry, with a screenshot of the screen it was opened from. */
    private static Intent feedbackIntent() {
        ProductOverviewPhoneActivity overview = Robolectric.buildActivity(ProductOverviewPhoneActivity.class).setup().get();
        overview.openFeedback(true);
        Intent intent = shadowOf(overview).getNextStartedActivity();
        // The recorded intent must target FeedbackActivity before the tests reuse it.
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the controller, not the activity, so the offline test can drive the lifecycle.
     */
    private static ActivityController<FeedbackActivity> open(Intent intent) {
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
    }

    private static View form(FeedbackActivity activity) {
        // A one-element array lets the lambda hand out the fragment it found, since lambdas can
        // capture only effectively final locals.
        Fragment[] form = new Fragment[1];
        // The fragment can exist before its view does, so both must be present.
        ReplacementServerRule.waitFor(() -> (form[0] = activity.getSupportFragmentManager().findFragmentById(R.id.form_fragment)) != null
                && form[0].getView() != null);
        return form[0].getView();
    }

    private static void draw(View view) {
        // The three events share the down time t and are 10 ms apart, forming one gesture from
        // (10,10) through (60,40) to (90,80); the first test counts it as one drawing.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
    }

    /** Mood 4, five stars and a comment. */
    private static void fillIn(View form) {
        ((ViewGroup) find(form, MoodFieldView.class).get(0).getChildAt(0)).getChildAt(3).performClick();
        // The mood line above taps the fourth child of the mood view's first child, which the
        // first test expects stored as mood 4. The rating is set directly, without touches.
        find(form, StarRatingBar.class).get(0).setRating(5);
        // The text goes into the first EditText inside the multi-line field and comes back as
        // comment.
        find(find(form, MultiLineTextFieldView.class).get(0), EditText.class).get(0).setText("Overboeken mag sneller");
    }

    @Test
    public void ratesTypesAnnotatesSubmitsAndCloses() throws Exception {
        FeedbackActivity activity = open(feedbackIntent()).get();
        View form = form(activity);
        fillIn(form);
        ScreenshotFieldView screenshot = find(form, ScreenshotFieldView.class).get(0);
        // Must be visible, because feedbackIntent's intent carries a screenshot.
        assertEquals(View.VISIBLE, screenshot.getVisibility());
        // The field's first button must bring up the PaintView that draw strokes on; ub_done then
        // confirms the drawing.
        find(screenshot, android.widget.Button.class).get(0).performClick();
        draw(find(form, PaintView.class).get(0));
        button(form, context.getString(R.string.ub_done)).performClick();

        button(form, "Versturen").performClick();

        // The screen finishes and toasts on submit, while the stored answer is polled separately
        // because it can arrive later.
        ReplacementServerRule.waitFor(activity::isFinishing);
        assertEquals("Bedankt voor uw feedback!", ShadowToast.getTextOfLatestToast());
        ReplacementServerRule.waitFor(() -> submissions(server).length() == 1);
        JSONObject stored = submissions(server).getJSONObject(0);
        assertEquals("YOUR_LORROVIA_ID", stored.getString("form_id"));
        JSONObject data = stored.getJSONObject("data");
        assertEquals(4, data.getInt("mood"));
        assertEquals(5, data.getInt("rating"));
        assertEquals("Overboeken mag sneller", data.getString("comment"));
        // Checks only that a screenshot of some length was sent, not its contents.
        assertTrue(data.getString("screenshot").length() > 100);
        // The single gesture from draw must count as one drawing.
        assertEquals(1, stored.getJSONObject("client_behavior").getJSONObject("screenshot_annotations").getInt("number_of_drawings"));
    }

    @Test
    public void campaignsShowOnTheirEventsAfterTheFeedbackScreen() {
        // The pension screen's event shows a campaign, which the user closes; then the drawer's feedback screen.
        PensionActivity pension = Robolectric.buildActivity(PensionActivity.class).setup().get();
        // The pension screen's own event brings up a campaign first; removing it with commitNow
        // means the final wait can only see a new one.
        ReplacementServerRule.waitFor(() -> campaign(pension) != null);
        pension.getSupportFragmentManager().beginTransaction().remove(campaign(pension)).commitNow();
        // The feedback screen opens and its form loads in between, to show that campaigns still
        // work after it.
        form(open(feedbackIntent()).get());

        // The status first, then the event, the same order in which the manager test's last step
        // shows the Transaction campaign.
        LorroviaManager.trackEvent("VS Bank", "sparen", "overboeking sparen");
        LorroviaManager.showFeedback(pension, "Transaction");
        ReplacementServerRule.waitFor(() -> campaign(pension) != null && campaign(pension).getView() != null);
    }

    private static Fragment campaign(PensionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("lorrovia_campaign");
    }

    @Test
    public void requiredRatingKeepsTheFormOpen() {
        FeedbackActivity activity = open(feedbackIntent()).get();
        View form = form(activity);

        // Submits with nothing filled in.
        button(form, "Versturen").performClick();

        // The rating is required, so there is a toast, the screen stays open and nothing reaches
        // the service.
        assertEquals(context.getString(R.string.ub_required_missing), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, submissions(server).length());
    }

    @Test
    public void offlineFallsBackToTheStoredFormAndQueuesTheAnswerUntilTheServiceIsBack() throws Exception {
        Intent intent = feedbackIntent();
        // Opening online first gives the form a chance to be fetched and stored; the screen is
        // destroyed before the server goes down.
        ActivityController<FeedbackActivity> online = open(intent);
        form(online.get());
        online.pause().stop().destroy();

        // With the server stopped, the same intent must still load a form and accept an answer.
        server.server.stop();
        FeedbackActivity offline = open(intent).get();
        View form = form(offline);
        fillIn(form);
        button(form, "Versturen").performClick();
        ReplacementServerRule.waitFor(offline::isFinishing);
        // The answer must wait in the queue database as exactly one entry.
        ReplacementServerRule.waitFor(() -> QueueDatabaseHelper.getInstance(context).loadQueue().size() == 1);

        // The new server gets a new port, so the redirect setting is updated, and server.server is
        // reassigned so submissions reads from it.
        server.server = ReplacementServer.start(0);
        System.setProperty(ServerRedirect.SETTING, "https://127.0.0.1:" + server.server.port());
        // Only opening the screen again happens here, so that is what sends the queued answer; the
        // queue must then empty.
        open(intent);
        ReplacementServerRule.waitFor(() -> submissions(server).length() == 1);
        ReplacementServerRule.waitFor(() -> QueueDatabaseHelper.getInstance(context).loadQueue().isEmpty());
        // A rating of 5, from fillIn, shows that the queued answer was sent and not a new one.
        assertEquals(5, submissions(server).getJSONObject(0).getJSONObject("data").getInt("rating"));
    }
}
