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

    public static String makeTag(Class<?> cls) {
        return getTag(cls);
    }

    public static String makeLogTag(Class<?> cls) {
        return getTag(cls);
    }

    public static String createTag(Class<?> cls) {
        return getTag(cls);
    }

    public static String tagFor(Class<?> cls) {
        return getTag(cls);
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

    public static void log(String message) {
        debug(message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void logVerbose(String message) {
        verbose(message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logEvent(String message) {
        info(message);
    }

    public static void logException(Exception e) {
        Log.e(sTag, String.valueOf(e.getMessage()), e);
    }
}
