/*
 * Joins parts into strings for log lines, either in one call through concat or step by step
 * through a chained builder started by of. Failures go to AppLogger as the message, a colon and
 * the exception. A Parcelable can also be stored in a fragment's argument bundle.
 */
package app.base.util.args;

import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * Builds log and error messages, logs failures with their message, and puts a Parcelable into a
 * fragment's arguments.
 */
public class LogMessageBuilder {

    private final StringBuilder mMessage;

    private LogMessageBuilder(String start) {
        mMessage = new StringBuilder(start);
    }

    /**
     * Each part goes through StringBuilder.append(Object), so null prints as "null": concat("Load
     * ", 3, null) gives "Load 3null".
     */
    public static String concat(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        return message.toString();
    }

    public static LogMessageBuilder of(String start) {
        return new LogMessageBuilder(start);
    }

    public LogMessageBuilder append(Object part) {
        mMessage.append(part);
        return this;
    }

    @Override
    public String toString() {
        return mMessage.toString();
    }

    public static void logException(Exception e, LogMessageBuilder message) {
        AppLogger.error(concat(message, ": ", e));
    }

    public static void logFailure(Exception e, StringBuilder message) {
        AppLogger.error(concat(message, ": ", e));
    }

    public static void putParcelableArgument(String key, Parcelable value, Fragment target) {
        // Existing arguments are reused, so keys already set survive; a fragment with no arguments
        // gets a new bundle.
        Bundle arguments = target.getArguments() != null ? target.getArguments() : new Bundle();
        arguments.putParcelable(key, value);
        target.setArguments(arguments);
    }
}
