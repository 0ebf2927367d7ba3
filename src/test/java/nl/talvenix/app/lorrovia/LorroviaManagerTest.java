/*
 * Drives the campaign side of the feedback SDK through the app's manager against the replacement
 * server. Each test clears the manager and queue singletons and logs in, then builds the pension
 * screen, after which a campaign fragment with the lorrovia_campaign tag appears. settle waits
 * until the manager's pendingId is null and the SDK's OkHttp dispatcher has no running calls, then
 * drains the main looper. So a null fragment afterwards means no campaign was chosen, not that one
 * is still on its way. The second test removes the first campaign and then checks each targeting
 * condition in turn.
 */
package nl.talvenix.app.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.lorrovia.sdk.ubform.di.GlobalContainer;
import com.lorrovia.sdk.ubform.net.request.HttpClient;

import java.lang.reflect.Field;

import nl.talvenix.app.ReplacementServerRule;
import nl.talvenix.app.ui.pension.overview.PensionActivity;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Campaigns: events from the app's screens show a matching campaign's form, once, while it is active. */
@RunWith(RobolectricTestRunner.class)
public class LorroviaManagerTest {
    private static final String TAG = "lorrovia_campaign";

    @Rule
    public ReplacementServerRule server = new ReplacementServerRule();

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() throws Exception {
        // Robolectric keeps static fields between tests in one process, so the singletons are
        // cleared before login builds new ones.
        FeedbackTestSupport.resetSingletons();
        ReplacementServerRule.logIn();
    }

    private static Fragment campaign(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /** Waits until the event has been handled: the manager has no event left to send and the SDK's requests have answered. */
    private static void settle() throws Exception {
        // The fields are looked up by name, so renaming pendingId, instance or httpClient breaks
        // this helper at run time, not at compile time.
        Field pending = LorroviaManager.class.getDeclaredField("pendingId");
        Field manager = LorroviaManager.class.getDeclaredField("instance");
        Field client = LorroviaHttpClient.class.getDeclaredField("httpClient");
        pending.setAccessible(true);
        manager.setAccessible(true);
        client.setAccessible(true);
        // settle must follow something that created the manager; with a null instance the read of
        // pendingId in the wait fails.
        Object sent = manager.get(null);
        // Takes the OkHttp client out of the HttpClient registered in the SDK's container; reading
        // the field requires that object to be a LorroviaHttpClient.
        Dispatcher requests = ((OkHttpClient) client.get(GlobalContainer.INSTANCE.getInstance().get(HttpClient.class))).dispatcher();
        ReplacementServerRule.waitFor(() -> {
            try {
                // Both conditions are needed: an event can wait in pendingId before any request
                // starts, and requests can still run after it clears.
                return pending.get(sent) == null && requests.runningCallsCount() == 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Anything the responses posted to the main thread runs only when the paused looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void randomEventShowsItsCampaignOnceAndTheFormSubmitsToTheCampaign() throws Exception {
        PensionActivity first = Robolectric.buildActivity(PensionActivity.class).setup().get();
        // Waits for the view as well, because the form's fields are searched in that view.
        ReplacementServerRule.waitFor(() -> campaign(first) != null && campaign(first).getView() != null);
        View form = campaign(first).getView();
        // Three stars, which the stored submission must report as rating 3.
        FeedbackTestSupport.find(form, com.lorrovia.sdk.ubform.customViews.StarRatingBar.class).get(0).setRating(3);
        // The labels are matched exactly: submit first, then close, after which the campaign
        // fragment must be gone.
        FeedbackTestSupport.button(form, "Versturen").performClick();
        FeedbackTestSupport.button(form, "Sluiten").performClick();
        ReplacementServerRule.waitFor(() -> campaign(first) == null);
        ReplacementServerRule.waitFor(() -> FeedbackTestSupport.submissions(server).length() == 1);
        JSONObject stored = FeedbackTestSupport.submissions(server).getJSONObject(0);
        assertEquals("c-random", stored.getString("campaign_id"));
        assertEquals(3, stored.getJSONObject("data").getInt("rating"));
        // Shows that the variable the pension screen set travels with the answer.
        assertEquals("VS Pensioen", stored.getJSONObject("custom_variables").getString("vs-onderdeel"));

        // The same screen raises the same event again; the campaign was already answered, so it
        // must not show, and settle makes that null final.
        PensionActivity second = Robolectric.buildActivity(PensionActivity.class).setup().get();
        settle();
        assertNull(campaign(second));
    }

    @Test
    public void targetingRulesNeedTheEventTheStatusAndAnActiveCampaign() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(PensionActivity.class).setup().get();
        ReplacementServerRule.waitFor(() -> campaign(activity) != null);
        // commitNow removes the first campaign at once, so later lookups find only new fragments.
        activity.getSupportFragmentManager().beginTransaction().remove(campaign(activity)).commitNow();

        // As the assertion message says, the campaign for Logout is inactive, so nothing may show.
        LorroviaManager.showFeedback(activity, "Logout");
        settle();
        assertNull("inactive campaign", campaign(activity));

        LorroviaManager.showFeedback(activity, "Transaction");
        settle();
        // Transaction alone is not enough; the trackEvent below, with VS Bank as its first
        // argument, is what makes the same event show the campaign.
        assertNull("vs-onderdeel is not VS Bank", campaign(activity));

        LorroviaManager.trackEvent("VS Bank", "sparen", "overboeking sparen");
        LorroviaManager.showFeedback(activity, "Transaction");
        settle();
        assertNotNull(campaign(activity));
    }
}
