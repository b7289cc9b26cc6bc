/*
 * Keeps the ids of videos watched to the end as one WatchedVideos object in private shared
 * preferences, through a single shared instance; each call reads and parses the object anew.
 */
package app.shared.core.helpers.data;

import common.app.data.json.JsonMapper;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.watchedvideos.WatchedVideos;

/**
 * The videos watched to the end, kept as WatchedVideos JSON in the app's preferences.
 */
public class VideoHistoryManager {

    private static final String PREFERENCES = "video_history";
    private static final String KEY_WATCHED = "watched_videos";

    private static final VideoHistoryManager sInstance = new VideoHistoryManager();

    public static VideoHistoryManager getInstance() {
        return sInstance;
    }

    public void markAsWatched(Context context, String videoId) {
        WatchedVideos watchedVideos = load(context);
        // Written back only when addItem returns true; otherwise nothing is stored.
        if (watchedVideos.addItem(videoId)) {
            preferences(context).edit().putString(KEY_WATCHED, JsonMapper.getInstance().toJson(watchedVideos)).apply();
        }
    }

    public boolean isWatched(String videoId) {
        // Uses the application instance as the context, so callers need not pass one.
        return load(DiscoveryApplication.mInstance).containsItem(videoId);
    }

    private WatchedVideos load(Context context) {
        String json = preferences(context).getString(KEY_WATCHED, null);
        // When nothing is stored yet, this reads as an empty WatchedVideos, so a first
        // markAsWatched starts from nothing.
        return json == null ? new WatchedVideos() : JsonMapper.getInstance().fromJson(json, WatchedVideos.class);
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
