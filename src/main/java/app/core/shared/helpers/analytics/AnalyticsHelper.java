/*
 * Each tracking or attribute method builds a property map and hands it with an event name to the
 * private log method, which writes one info line through AppLogger. Nothing else is done with the
 * events. PageViewEvent and Event are value holders whose fields trackEvent copies into the log
 * line. joinGenres is a separate formatting helper that turns a genre list into one string.
 */
package app.core.shared.helpers.analytics;

import app.media.core.util.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics is a service the app can't reach here: this stand-in logs each event through
 * AppLogger and sends it nowhere.
 */
public class AnalyticsHelper {

    /**
     * A page view event, as the navigation tracks it.
     */
    public static class PageViewEvent {
        public final String action;
        public final String label;

        private PageViewEvent(String action, String label) {
            this.action = action;
            this.label = label;
        }

        public static PageViewEvent create(Activity activity, String action, String label) {
            return new PageViewEvent(action, label);
        }
    }

    /**
     * A named event.
     */
    public static class Event {
        public final String name;

        private Event(String name) {
            this.name = name;
        }

        public static Event create(Context context, String name) {
            return new Event(name);
        }
    }

    private static void log(String event, Map<String, ?> properties) {
        // A null map prints as "{}". HashMap order is not fixed, so the keys may appear in any
        // order, e.g. "analytics: page_view {screen_type=show, page=Home}".
        AppLogger.info(String.format("analytics: %s %s", event, properties == null ? "{}" : properties));
    }

    public static void trackPageView(Activity activity, String pageName, String screenType, HashMap<String, String> properties) {
        // Copies the caller's map so it is not changed. page and screen_type are put last, so they
        // overwrite any entries of the same name in properties.
        HashMap<String, String> values = properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
        values.put("page", pageName);
        values.put("screen_type", screenType);
        log("page_view", values);
    }

    public static void trackDeeplink(Activity activity, Uri uri) {
        HashMap<String, String> values = new HashMap<>();
        // String.valueOf turns a null uri into the text "null" instead of throwing.
        values.put("uri", String.valueOf(uri));
        log("deeplink", values);
    }

    public static void trackEvent(String name, HashMap<String, String> properties, Activity activity) {
        // The caller's map is logged as given; null logs as "{}".
        log(name, properties);
    }

    public static void trackEvent(PageViewEvent event) {
        HashMap<String, String> values = new HashMap<>();
        values.put("action", event.action);
        values.put("label", event.label);
        // Uses the same event name as trackPageView but carries action and label keys instead of
        // page and screen_type.
        log("page_view", values);
    }

    public static void trackEvent(Event event) {
        log(event.name, null);
    }

    public static void setCustomAttribute(Context context, String name, Boolean value) {
        HashMap<String, Object> values = new HashMap<>();
        // HashMap accepts a null Boolean, which prints as "name=null".
        values.put(name, value);
        log("custom_attribute", values);
    }

    public static void setCustomAttributeValues(Context context, String name, Collection<String> values) {
        HashMap<String, Object> attribute = new HashMap<>();
        // The whole collection is one value and prints through its own toString, e.g. "{sports=[a,
        // b]}".
        attribute.put(name, values);
        log("custom_attribute", attribute);
    }

    public static void trackVideoEvent(Activity activity, String event, IVideoContentModel video, boolean autoPlayed) {
        HashMap<String, String> values = new HashMap<>();
        // The video must be non-null. Its id and name may be null, and HashMap stores null values.
        values.put("video_id", video.getId());
        values.put("video_name", video.getName());
        values.put("auto_played", String.valueOf(autoPlayed));
        log(event, values);
    }

    public static void trackLiveStreamPageView(Activity activity, LiveStream liveStream) {
        HashMap<String, String> values = new HashMap<>();
        // The live stream must be non-null, or this line throws.
        values.put("live_stream", liveStream.getName());
        log("live_stream_page_view", values);
    }

    public static void trackLiveStreamLoaded(Activity activity, LiveStream liveStream) {
        HashMap<String, String> values = new HashMap<>();
        values.put("live_stream", liveStream.getName());
        log("live_stream_loaded", values);
    }

    /**
     * The genres' names joined with the separator; empty for no genres.
     */
    public static String joinGenres(List<Genre> genres, String separator) {
        List<String> names = new ArrayList<>();
        // A null list gives an empty list of names, so the result is "".
        if (genres != null) {
            for (Genre genre : genres) {
                names.add(genre.getName());
            }
        }
        // Example: genres named "Drama" and "Crime" with ", " give "Drama, Crime". A genre with a
        // null name adds the text "null".
        return TextUtils.join(separator, names);
    }
}
