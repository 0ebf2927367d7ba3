package com.lorrovia.sdk.ubform.util;

import android.util.Log;

public final class UbLogger {
    public static final UbLogger INSTANCE = new UbLogger();

    /**
     * Starts false; while false, both log methods print nothing.
     */
    private static boolean enabled;

    private UbLogger() {
        //NOOP
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Call to print info logs.
     *
     * @param infoMessage Message to be printed in the logs.
     */
    public final void logInfo(final String infoMessage) {
        if (enabled) {
            // Info and error lines use separate tags, UBInfo and UBError, so they can be filtered
            // apart.
            Log.i("UBInfo", infoMessage);
        }
    }

    /**
     * Call to print error logs.
     *
     * @param errorMessage Message to be printed in the logs.
     */
    public final void logError(String errorMessage) {
        if (enabled) {
            Log.e("UBError", errorMessage);
        }
    }
}
