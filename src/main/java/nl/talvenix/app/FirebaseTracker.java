/*
 * Sends analytics to Firebase Analytics, fetching the FirebaseAnalytics instance for the
 * application context on each call instead of storing it. Screen calls format a name and set it as
 * the current screen. Event calls pack strings into a Bundle and log them under an event name.
 */
package nl.talvenix.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

public final class FirebaseTracker implements AnalyticsTracker {
    private final Context appContext;

    public FirebaseTracker(Context appContext) {
        this.appContext = appContext;
    }

    private final FirebaseAnalytics getFirebase() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.appContext);
        return firebaseAnalytics;
    }

    @Override
    public void trackScreen(Activity activity, StringFormatter label, String... args) {
        // trackScreen and trackScreenView do the same work; passing null keeps the activity's
        // class name as the screen class.
        String screenName = label.format(Arrays.copyOf(args, args.length));
        getFirebase().setCurrentScreen(activity, screenName, null);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        Bundle parameters = new Bundle();
        parameters.putString("action", action);
        parameters.putString("label", label);
        getFirebase().logEvent(category, parameters);
    }

    @Override
    public void trackEvent(AnalyticsEvent event) {
        Bundle parameters = new Bundle();
        // The fields are crossed: iDealPaymentSuccess logs event "mijn betalingen" with action
        // "iDEAL" and label "geslaagd".
        parameters.putString("action", event.getCategory());
        parameters.putString("label", event.getLabel());
        getFirebase().logEvent(event.getAction(), parameters);
    }

    @Override
    public void trackScreenView(Activity activity, StringFormatter label, String... args) {
        String screenName = label.format(Arrays.copyOf(args, args.length));
        getFirebase().setCurrentScreen(activity, screenName, null);
    }

    @Override
    public void trackProductOwnership(String label, String listAsString) {
        Bundle parameters = new Bundle();
        parameters.putString("item_list", listAsString);
        // The event name is fixed and the product list travels under "item_list".
        getFirebase().logEvent("Productbezit", parameters);
    }
}
