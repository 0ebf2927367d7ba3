/*
 * Sends analytics through a Google Analytics Tracker that TrackerInitializer builds on the first
 * getTracker call, from the application context and a fixed tracking id. Screen calls store the
 * formatted name on the tracker and send a screen-view hit. Event calls build an event hit.
 * Product ownership rides on a screen-view hit as custom dimension 1.
 */
package nl.talvenix.app;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;

public final class GoogleAnalyticsTracker implements AnalyticsTracker {
    private final Context appContext;
    /**
     * Kotlin lazy without a mode argument is synchronized, so concurrent first calls still create
     * one Tracker.
     */
    private final kotlin.Lazy trackerLazy;

    public GoogleAnalyticsTracker(Context appContext) {
        this.appContext = appContext;
        trackerLazy = kotlin.LazyKt.lazy(new TrackerInitializer());
    }

    @Override
    public void trackScreen(Activity activity, StringFormatter label, String... args) {
        String screenName = label.format(Arrays.copyOf(args, args.length));
        // The screen name stays on the tracker and goes with every later hit, including the
        // product ownership hit.
        getTracker().setScreenName(screenName);
        getTracker().send((new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()).build());
    }

    /**
     * Sends an event to google analytics
     */
    @Override
    public void trackEvent(String category, String action, String label) {
        Tracker tracker = getTracker();
        EventBuilder builder = new EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        tracker.send(builder.build());
    }

    @Override
    public void trackEvent(AnalyticsEvent event) {
        Tracker tracker = getTracker();
        EventBuilder builder = new EventBuilder();
        // The fields are crossed here: createPaymentFailure goes out as category "mijn
        // betalingen", action "aanmaken" and label "niet geslaagd".
        builder.setCategory(event.getAction());
        builder.setAction(event.getCategory());
        builder.setLabel(event.getLabel());
        tracker.send(builder.build());
    }

    @Override
    public void trackScreenView(Activity activity, StringFormatter label, String... args) {
        String screenName = label.format(Arrays.copyOf(args, args.length));
        getTracker().setScreenName(screenName);
        getTracker().send((new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder()).build());
    }

    @Override
    public void trackProductOwnership(String label, String listAsString) {
        Tracker tracker = getTracker();
        HitBuilder<ScreenViewBuilder> dimensions = new ScreenViewBuilder();
        // The hit carries the list as custom dimension 1 and the screen name last set by a screen
        // call.
        dimensions.setCustomDimension(1, listAsString);
        tracker.send(((ScreenViewBuilder) dimensions).build());
    }

    private final Tracker getTracker() {
        kotlin.Lazy lazy = this.trackerLazy;
        return (Tracker) lazy.getValue();
    }

    /**
     * This is an inner class, so invoke can read the outer appContext; super(0) declares a lambda
     * that takes zero parameters.
     */
    final class TrackerInitializer extends kotlin.jvm.internal.Lambda<Tracker> implements kotlin.jvm.functions.Function0<Tracker> {
        @Override
        public final Tracker invoke() {
            return GoogleAnalytics.getInstance(appContext).newTracker("UA-00000000-0");
        }

        TrackerInitializer() {
            super(0);
        }
    }
}
