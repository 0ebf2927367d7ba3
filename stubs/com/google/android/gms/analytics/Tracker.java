// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics is not served on Maven Central): only the members this app calls; hits are kept in memory, nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends hits for one property. Each hit is the tracker's own parameters (tracking id, current
 * screen name) overlaid with the hit's parameters; it is logged and kept in memory.
 */
public class Tracker {

    private static final String TAG = "GAv4";

    private final Map<String, String> mParams = new HashMap<>();
    private final List<Map<String, String>> mSentHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker(String trackingId) {
        mParams.put("&tid", trackingId);
    }

    /** The screen name sent with every following hit ("&cd"). */
    public void setScreenName(String screenName) {
        synchronized (mParams) {
            if (screenName == null) {
                mParams.remove("&cd");
            } else {
                mParams.put("&cd", screenName);
            }
        }
    }

    /** Sends a hit built by a {@link HitBuilders} builder. */
    public void send(Map<String, String> params) {
        Map<String, String> hit;
        synchronized (mParams) {
            hit = new HashMap<>(mParams);
        }
        if (params != null) {
            hit.putAll(params);
        }
        if (hit.get("&t") == null) {
            Log.w(TAG, "Hit without a hit type (&t) dropped: " + hit);
            return;
        }
        mSentHits.add(Collections.unmodifiableMap(hit));
        Log.d(TAG, "Hit: " + hit);
    }
}
