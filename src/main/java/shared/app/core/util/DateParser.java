package shared.app.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the API's ISO 8601 dates and the Date.toString() form the models store.
 */
public class DateParser {

    /**
     * parse ignores text after a match, so "...T10:00:00Z extra" still parses. XXX takes Z or
     * +01:00.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "EEE MMM dd HH:mm:ss zzz yyyy"};

    /**
     * Returns null for null or for text in none of the forms.
     */
    public static Date parse(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                // Locale.US keeps the EEE and MMM names English, as Date.toString() writes them.
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
