/*
 * Static helpers over android.util.Log that share one mutable tag, sTag. setTag replaces that tag
 * for all later calls in the process and returns it.
 */
package app.media.core.util;

import android.util.Log;

/**
 * The app's logger over android.util.Log. Log calls use the tag last given to setTag.
 */
public class AppLogger {

    private static String sTag = "App";

    public static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static String setTag(Class<?> cls) {
        return sTag = getTag(cls);
    }

    public static void debug(String message) {
        Log.d(sTag, message);
    }

    public static void info(String message) {
        Log.i(sTag, message);
    }

    public static void warning(String message) {
        Log.w(sTag, message);
    }

    public static void error(String message) {
        Log.e(sTag, message);
    }

    public static void verbose(String message) {
        Log.v(sTag, message);
    }

    public static void logException(Exception e) {
        // String.valueOf turns a null exception message into the text "null"; the stack trace is
        // logged too.
        Log.e(sTag, String.valueOf(e.getMessage()), e);
    }
}
