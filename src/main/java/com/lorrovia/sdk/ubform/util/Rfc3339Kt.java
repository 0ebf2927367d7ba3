package com.lorrovia.sdk.ubform.util;

import com.lorrovia.sdk.ubform.image.common.DateTime;

import java.util.Date;

/**
 * Thin static wrappers that delegate RFC 3339 parsing and formatting to DateTime.
 */
public final class Rfc3339Kt {

    /**
     * @param createdAt Rcf3339 formatted date-time
     * @return Datetime containing `createdAt`
     */
    public static final DateTime parseRfc3339(final String createdAt) {
        DateTime dateTime = DateTime.parseRfc3339(createdAt);
        return dateTime;
    }

    /**
     * @return Current date-time in rfc3339 format
     */
    public static final String nowRfc3339() {
        // Stamps the current instant by formatting a fresh DateTime built from the system clock.
        return formatRfc3339(new DateTime(new Date()));
    }

    /**
     * @param date Date to be converted to Rfc3339 format
     * @return String containing date in Rfc3339 format
     */
    public static final String formatRfc3339(final DateTime date) {
        String formatted = date.toStringRfc3339();
        return formatted;
    }
}
