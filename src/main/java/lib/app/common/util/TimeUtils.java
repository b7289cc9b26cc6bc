/*
 * Converts milliseconds to whole seconds, truncating; 1999 ms gives 1.
 */
package lib.app.common.util;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static long millisToSeconds(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }
}
