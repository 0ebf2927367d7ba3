/*
 * Shared base for the app's activities. Screen and event tracking go through the analytics from
 * AnalyticsHolder, and every user interaction calls the application's resetIdleTimer. Work added
 * to destroyDisposables is disposed once, in onDestroy. Work added to pauseDisposables is disposed
 * on every pause, and that container is renewed on resume.
 */
package nl.talvenix.app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import nl.talvenix.app.AnalyticsEvent;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.actions.TrackingPage;
import nl.talvenix.app.tracking.analytics.AnalyticsHolder;

public abstract class BaseActivity extends AppCompatActivity {

    protected boolean loading = false;

    /**
     * A disposed CompositeDisposable disposes anything added to it right away, which is why
     * onResume renews this container.
     */
    protected CompositeDisposable pauseDisposables = new CompositeDisposable();
    
    protected CompositeDisposable destroyDisposables = new CompositeDisposable();

    public void trackScreen(TrackingPage page, String... additionalInfo) {
        AnalyticsHolder.getAnalytics().trackScreen(this, page, additionalInfo);
    }

    @Deprecated
    public void trackEvent(String category, String action, String label) {
        AnalyticsHolder.getAnalytics().trackEvent(category, action, label);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyDisposables.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseDisposables.dispose();
    }

    @Override
    protected void onResume() {
        // A disposed container is replaced by a fresh one
        if (pauseDisposables.isDisposed()) {
            // This happens before super.onResume, so subclass code that runs after its own super
            // call already sees the new container.
            pauseDisposables = new CompositeDisposable();
        }
        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        MijnTalvenixApplication.fromActivity(this).resetIdleTimer();
    }

    /**
     * The instance is swapped in onResume, so callers should fetch it each time rather than keep
     * it.
     */
    public CompositeDisposable getPauseDisposables() {
        return pauseDisposables;
    }

    public void trackAction(AnalyticsEvent analyticsEvent) {
        AnalyticsHolder.getAnalytics().trackEvent(analyticsEvent);
    }
}
