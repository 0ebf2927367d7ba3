package nl.talvenix.app.actions.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Dutch date formatting. */
public final class DateFormatKt {

    private static final Locale DUTCH = new Locale("nl", "NL");

    private DateFormatKt() {
    }

    public static Locale getDutchLocale() {
        return DUTCH;
    }

    /** Parses date with the given format and gives it as a Dutch long date ("1 november 2026"). */
    public static String transformDate(SimpleDateFormat format, String date) {
        try {
            return new SimpleDateFormat("d MMMM yyyy", DUTCH).format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
