/*
 * Robolectric tests run against the real application object obtained from ApplicationProvider. The
 * first test checks the dependency graph and the navigator's scoping: MortgageDetailViewModel
 * comes back as the same instance, while FeedbackManager comes back as a new one per call. The
 * other two tests advance the main looper's clock with idleFor. After five idle minutes, status 1
 * becomes 2 and PIN login opens, while status 2 stays as it is.
 */
package nl.talvenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.feedback.FeedbackManager;
import nl.talvenix.app.ui.activity.login.pin.PinLoginActivity;
import nl.talvenix.app.ui.activity.mortgage.MortgageDetailViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the application object sets up when the process starts, and the idle logout. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    private final MijnTalvenixApplication app = ApplicationProvider.getApplicationContext();

    @Test
    public void startSetsUpTheGraphAndTheServiceLocator() {
        assertNotNull(app.getAppComponent().getVersionService());
        assertSame(app.getNavigator().get(MortgageDetailViewModel.class), app.getNavigator().get(MortgageDetailViewModel.class));
        assertNotSame(app.getNavigator().get(FeedbackManager.class), app.getNavigator().get(FeedbackManager.class));
    }

    @Test
    public void fiveIdleMinutesLogOutAndOpenPinLogin() {
        AppUtils.saveUserStatus(app, 1);
        app.resetIdleTimer();
        // Four minutes is under the limit, so status stays 1. The reset that follows restarts the
        // count, so the next five minutes are measured from zero rather than from minute four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(1, AppUtils.getUserStatus(app));
        app.resetIdleTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(2, AppUtils.getUserStatus(app));
        Intent pin = shadowOf(app).getNextStartedActivity();
        assertEquals(PinLoginActivity.class.getName(), pin.getComponent().getClassName());
    }

    @Test
    public void anIdleLoggedOutAppStaysWhereItIs() {
        AppUtils.saveUserStatus(app, 2);
        app.resetIdleTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(2, AppUtils.getUserStatus(app));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
