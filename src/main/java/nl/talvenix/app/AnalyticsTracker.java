/*
 * Contract implemented by FirebaseTracker and GoogleAnalyticsTracker; screen methods format the
 * label with args, event methods take an enum or free strings.
 */
package nl.talvenix.app;

import android.app.Activity;

public interface AnalyticsTracker {
    void trackScreen(Activity activity, StringFormatter label, String... args);

    void trackEvent(AnalyticsEvent event);

    void trackEvent(String category, String action, String label);

    void trackScreenView(Activity activity, StringFormatter label, String... args);

    void trackProductOwnership(String label, String listAsString);
}
