// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served on Maven Central): only the members this app calls; events are kept in memory, nothing is sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logs events and the current screen. Event names are checked as Firebase does (1 to 40
 * characters, a letter first, then letters, digits or '_'); an invalid one is dropped with a
 * warning. Valid events are logged and kept in memory.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static FirebaseAnalytics sInstance;

    private final List<Bundle> mEvents = Collections.synchronizedList(new ArrayList<Bundle>());
    private String mCurrentScreen;
    private String mCurrentScreenClass;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Logs event {@code name} with {@code params} (may be null). */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (!isValidName(name)) {
            Log.w(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        synchronized (this) {
            if (mCurrentScreen != null) {
                event.putString("firebase_screen", mCurrentScreen);
                event.putString("firebase_screen_class", mCurrentScreenClass);
            }
        }
        event.putString("firebase_event_name", name);
        mEvents.add(event);
        Log.d(TAG, "Event: " + name + " " + event);
    }

    /**
     * Sets the screen the following events belong to; {@code screenClassOverride} defaults to the
     * activity's class name.
     */
    public synchronized void setCurrentScreen(@NonNull Activity activity, @Nullable String screenName,
            @Nullable String screenClassOverride) {
        mCurrentScreen = screenName;
        mCurrentScreenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.d(TAG, "Screen: " + screenName + " (" + mCurrentScreenClass + ")");
    }

    private static boolean isValidName(String name) {
        if (name == null || name.isEmpty() || name.length() > 40 || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c != '_' && !Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }
}
