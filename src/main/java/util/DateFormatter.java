/*
 * Formats and parses dates by pattern under the Chinese locale.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /**
     * Seconds since the epoch of a date in the given pattern.
     */
    public static long toSeconds(String pattern, String date) {
        try {
            // Integer division drops the milliseconds, so 1500 ms gives 1 s.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000L;
        } catch (ParseException e) {
            // A date that fails to parse is rethrown unchecked, with the date as the message.
            throw new IllegalArgumentException(date, e);
        }
    }
}
