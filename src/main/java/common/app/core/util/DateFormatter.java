package common.app.core.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * Returns null when there is no date.
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter each call, since SimpleDateFormat isn't thread-safe; a bad pattern
        // throws IllegalArgumentException.
        return date == null ? null : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The date in the device's own short date format.
     */
    public static String formatLocalizedDate(Context context, Date date) {
        // Follows the device's locale and date order settings at each call.
        return DateFormat.getDateFormat(context).format(date);
    }
}
