package nl.talvenix.app;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.b_2;
import com.google.android.gms.analytics.c_2;
import com.google.android.gms.analytics.d_2;
import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.g_2;

import java.util.Arrays;

/**
 * Google Analytics tracker. The underlying tracker is obtained through trackerLazy and built from
 * appContext by TrackerInitializer.
 */
public final class GoogleAnalyticsTracker implements AnalyticsTracker {
    private final Context appContext;
    private final h.f_2 trackerLazy;

    public GoogleAnalyticsTracker(Context appContext) {
        this.appContext = appContext;
        trackerLazy = h.g_2.a(new TrackerInitializer());
    }

    @Override
    public void trackScreen(Activity activity, StringFormatter label, String... args) {
        String screenName = label.format(Arrays.copyOf(args, args.length));
        // The screen name is set on the tracker before the hit is sent, so the hit carries it.
        getTracker().g(screenName);
        getTracker().a((new com.google.android.gms.analytics.e_2()).a());
    }

    /**
     * Sends an event to google analytics
     */
    @Override
    public void trackEvent(String category, String action, String label) {
        g_2 tracker = getTracker();
        c_2 builder = new c_2();
        builder.b(category);
        builder.a(action);
        builder.c(label);
        tracker.a(builder.a());
    }

    @Override
    public void trackEvent(AnalyticsEvent event) {
        g_2 tracker = getTracker();
        c_2 builder = new c_2();
        // The event's action and category go to the builder slots that take category and action in
        // the three-argument overload.
        builder.b(event.getAction());
        builder.a(event.getCategory());
        builder.c(event.getLabel());
        tracker.a(builder.a());
    }

    @Override
    public void trackScreenView(Activity activity, StringFormatter label, String... args) {
        String screenName = label.format(Arrays.copyOf(args, args.length));
        getTracker().g(screenName);
        getTracker().a((new com.google.android.gms.analytics.e_2()).a());
    }

    @Override
    public void trackProductOwnership(String label, String listAsString) {
        g_2 tracker = getTracker();
        d_2<e_2> dimensions = new e_2();
        // The product list is sent as custom dimension 1. label is ignored.
        dimensions.a(1, listAsString);
        tracker.a(((e_2) dimensions).a());
    }

    private final g_2 getTracker() {
        h.f_2 lazy = this.trackerLazy;
        return (g_2) lazy.getValue();
    }

    final class TrackerInitializer extends h.z.d.l_2<g_2> implements h.z.c.a_2<g_2> {
        @Override
        public final g_2 invoke() {
            return b_2.a(appContext).b("UA-00000000-0");
        }

        TrackerInitializer() {
            super(0);
        }
    }
}
