/*
 * Builds one analytics tracker on first use and shares it app-wide. The static initialiser creates
 * the singleton instance and wraps AnalyticsInitializer in a Kotlin Lazy. getAnalytics returns
 * that Lazy's value. The first call runs the initializer, and later calls return the same tracker.
 */
package nl.talvenix.app.tracking.analytics;

import android.app.Application;
import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import nl.talvenix.app.AnalyticsTracker;
import nl.talvenix.app.FeatureFlag;
import nl.talvenix.app.FirebaseTracker;
import nl.talvenix.app.GoogleAnalyticsTracker;
import nl.talvenix.app.MijnTalvenixApplication;

public final class AnalyticsHolder {

    static final KProperty[] $$delegatedProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnalyticsHolder.class), "analytics", "getAnalytics()Lnl/talvenix/app/Analytics;")),};

    public static final AnalyticsHolder instance;
    private static final Lazy analyticsLazy;

    private AnalyticsHolder() {
    }

    static {
        instance = new AnalyticsHolder();
        // LazyKt.lazy without a mode is synchronized, so concurrent first calls still run the
        // initializer once.
        analyticsLazy = LazyKt.lazy(AnalyticsHolder.AnalyticsInitializer.instance);
    }

    public static final AnalyticsTracker getAnalytics() {
        Lazy lazy = analyticsLazy;
        return (AnalyticsTracker) lazy.getValue();
    }

    // Picks the tracker implementation based on the Firebase analytics feature flag.
    static final class AnalyticsInitializer extends
            Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {

        public static final AnalyticsInitializer instance = new AnalyticsInitializer();

        @Override
        public final AnalyticsTracker invoke() {
            // Requires the application instance to exist on the first getAnalytics call; otherwise
            // the null check below throws.
            Application application = MijnTalvenixApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(application, "MijnTalvenixApplication.get()");
            Context appContext = application.getApplicationContext();
            // The flag is read only once, on first access; changing it afterwards does not switch
            // the cached tracker.
            return FeatureFlag.FIREBASE_ANALYTICS.enabled ?
                    (AnalyticsTracker) (new FirebaseTracker(appContext)) :
                    (AnalyticsTracker) (new GoogleAnalyticsTracker(appContext));
        }

        AnalyticsInitializer() {
            // The 0 is the lambda's arity, matching Function0's no-argument invoke.
            super(0);
        }
    }
}
