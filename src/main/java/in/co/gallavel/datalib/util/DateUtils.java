/*
 * Formats, parses and shifts java.util.Date values with SimpleDateFormat and Calendar, turning
 * parse failures into null instead of exceptions.
 */
package in.co.gallavel.datalib.util;

import android.net.ParseException;
import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String formatDateTime(Date date) {
        String formattedDate = null;
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
            // pattern has no zone, so the device's default time zone applies.
            formattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
        } catch (ParseException ignored) {

        }
        return formattedDate;
    }

    public static String formatDate(Date date, @NonNull String format) {
        String formattedDate = null;
        try {
            formattedDate = new SimpleDateFormat(format).format(date);
        } catch (ParseException ignored) {
        }
        return formattedDate;
    }

    public static Date getDefaultDate() {
        Calendar start = Calendar.getInstance();
        // Calendar months count from zero, so 1 is the second month. The time of day stays at the
        // current clock reading.
        start.set(1999, 1, 1);
        return start.getTime();
    }

    public static Date parseDateTime(String text) {
        return parseDate(text, "yyyy-MM-dd'T'HH:mm:ss");
    }

    public static Date parseDate(String text, @NonNull String format) {
        Date date;
        try {
            // Unparseable text throws java.text.ParseException, which is caught below, so callers
            // get null and must check for it.
            date = new SimpleDateFormat(format).parse(text);
        } catch (ParseException | java.text.ParseException ignore) {
            date = null;
        }
        return date;
    }

    public static Date addDays(Date date, int days) {
        // Calendar carries overflow into the month and year, and a negative days value moves the
        // date backward.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
