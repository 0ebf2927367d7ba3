/*
 * Shared Volley error listener that logs image load failures through UbLogger, which prints only
 * when logging is enabled.
 */
package com.lorrovia.sdk.ubform.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ImageErrorLogger implements Response.ErrorListener {
    public static final ImageErrorLogger INSTANCE;

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The message comes from the VolleyError itself, so it may be null.
        UbLogger.INSTANCE.logError("error loading image " + error.getLocalizedMessage());
    }

    static {
        ImageErrorLogger instance = new ImageErrorLogger();
        INSTANCE = instance;
    }
}
