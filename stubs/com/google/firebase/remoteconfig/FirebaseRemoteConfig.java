// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served on Maven Central): only the members this app calls; a fetch asks the Remote Config host, which the talvenix.server setting points at the replacement server.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote config values: the activated values first, then 0. A fetch (cached for the given
 * interval) stores the entries the server returned and {@link #activate()} makes the last fetch
 * the active set.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final long DEFAULT_VALUE_FOR_LONG = 0L;
    /** The fetch call of the Remote Config REST API, on its host. */
    private static final String FETCH = "firebaseremoteconfig.googleapis.com/v1/projects/talvenix/namespaces/firebase:fetch";

    private static FirebaseRemoteConfig sInstance;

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

    /**
     * Fetches unless the last fetch is younger than {@code minimumFetchIntervalInSeconds}: POSTs to
     * the fetch call (to {@code <base>/<host>/<path>} when the {@code talvenix.server} setting holds
     * a base URL) and keeps the "entries" of its answer. The task fails when the call does.
     */
    @NonNull
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = SystemClock.elapsedRealtime();
        if (mLastFetchMillis >= 0 && now - mLastFetchMillis < minimumFetchIntervalInSeconds * 1000L) {
            return Tasks.forResult(null); // served from the cache
        }
        String server = System.getProperty("talvenix.server");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server == null ? "https://" + FETCH : server + "/" + FETCH).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
            JSONObject entries;
            try (InputStream in = connection.getInputStream()) {
                entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("entries");
            }
            mFetched = new HashMap<>();
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                mFetched.put(key, entries.getString(key));
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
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

    /** The value of {@code key} as a long: active, else 0. */
    public synchronized long getLong(@NonNull String key) {
        Long value = asLong(key, mActive.get(key));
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
