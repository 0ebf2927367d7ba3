// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served on Maven Central): only the members this app calls; there is no remote side, so fetches bring no new values.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config values: the activated values first, then the in-app defaults, then 0. A fetch
 * (cached for the given interval) stores what the server returned (here: nothing, as there is no
 * server) and {@link #activate()} makes the last fetch the active set.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static final long DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS = 12 * 60 * 60;

    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();
    private Map<String, String> mActive = new HashMap<>();
    private Map<String, String> mFetched;
    private long mLastFetchMillis = -1;

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /** Sets the in-app defaults (values are stored as strings, as Firebase does). */
    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaults) {
        mDefaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                mDefaults.put(entry.getKey(), new String((byte[]) value));
            } else if (value != null) {
                mDefaults.put(entry.getKey(), value.toString());
            }
        }
        return Tasks.forResult(null);
    }

    /** Fetches with the default minimum interval of 12 hours. */
    @NonNull
    public Task<Void> fetch() {
        return fetch(DEFAULT_MINIMUM_FETCH_INTERVAL_SECONDS);
    }

    /**
     * Fetches unless the last fetch is younger than {@code minimumFetchIntervalInSeconds}. There is
     * no server, so the fetched set holds no values.
     */
    @NonNull
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = SystemClock.elapsedRealtime();
        if (mLastFetchMillis >= 0 && now - mLastFetchMillis < minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(null); // served from the cache
        }
        mFetched = new HashMap<>();
        mLastFetchMillis = now;
        return Tasks.forResult(null);
    }

    /** Makes the last fetched set active; the result is false if there was none to activate. */
    @NonNull
    public synchronized Task<Boolean> activate() {
        if (mFetched == null) {
            return Tasks.forResult(false);
        }
        mActive = mFetched;
        mFetched = null;
        return Tasks.forResult(true);
    }

    /** The value of {@code key} as a long: active, else default, else 0. */
    public synchronized long getLong(@NonNull String key) {
        Long value = asLong(key, mActive.get(key));
        if (value != null) {
            return value;
        }
        value = asLong(key, mDefaults.get(key));
        if (value != null) {
            return value;
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    private static Long asLong(String key, String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "Value of " + key + " is not a long: " + value);
            return null;
        }
    }
}
