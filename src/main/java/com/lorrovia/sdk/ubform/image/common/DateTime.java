/*
 * Wraps a Date and converts it to and from RFC 3339 text. Parsing first rewrites the input so that
 * one fixed-pattern UTC formatter with a three-digit fraction can read it.
 */
package com.lorrovia.sdk.ubform.image.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A point in time read from and written as RFC 3339 text (UTC, milliseconds). */
public final class DateTime {
    private final Date date;

    public DateTime(Date date) {
        this.date = date;
    }

    /**
     * A new formatter on each call, so no SimpleDateFormat instance is shared between threads; in
     * UTC its offset prints as Z.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** Reads "2026-12-16T10:00:00Z", with or without fraction, with Z or an offset. */
    public static DateTime parseRfc3339(String text) {
        String s = text.trim().replace("z", "Z");
        if (!s.matches(".*\\.\\d+.*")) {
            s = s.replaceFirst("(T\\d{2}:\\d{2}:\\d{2})", "$1.000");
        }
        // Pads and then cuts the fraction to three digits: ".5" becomes ".500" and ".123456"
        // becomes ".123". A missing fraction is first added as ".000" and stays ".000".
        s = s.replaceFirst("(\\.\\d+)", "$1" + "00");
        s = s.replaceFirst("\\.(\\d{3})\\d*", ".$1");
        try {
            return new DateTime(format().parse(s));
        } catch (ParseException e) {
            // A ParseException surfaces as an unchecked NumberFormatException.
            throw new NumberFormatException("Invalid date/time format: " + text);
        }
    }

    public Date getDate() {
        return date;
    }

    public String toStringRfc3339() {
        return format().format(date);
    }
}
