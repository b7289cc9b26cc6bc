package common.app.core.progress.markers;

import common.app.data.json.JsonMapper;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.models.api.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Progress markers by video id, kept as JSON arrays in the app's preferences, and the ids of the
 * videos that have one, the latest started first.
 */
public class MarkerStore {

    public static final String PREFERENCES = "progress_markers";
    public static final String KEY_STARTED_IDS = "started_video_ids";

    private static final MarkerStore sInstance = new MarkerStore();

    public static MarkerStore getInstance() {
        return sInstance;
    }

    /**
     * Returns null when none is stored for the id.
     */
    public List<Marker> getMarkers(String id) {
        String json = preferences().getString(id, null);
        // Arrays.asList gives a fixed-size list, so callers can't add to it or remove from it.
        return json == null ? null : Arrays.asList(JsonMapper.getInstance().fromJson(json, Marker[].class));
    }

    /**
     * Keeps the marker as the video's one marker, and the video first among those started.
     */
    public void putMarker(String id, Marker marker) {
        // Copied because getStartedIds can return a fixed-size list, which add(0, id) would
        // reject.
        List<String> startedIds = new ArrayList<>(getStartedIds());
        // An id already in the list keeps its place; only a new id goes first.
        if (!startedIds.contains(id)) {
            startedIds.add(0, id);
        }
        // Both keys go through one editor, so they are written together; apply saves to disk in
        // the background.
        preferences().edit()
                .putString(id, JsonMapper.getInstance().toJson(new Marker[]{marker}))
                .putString(KEY_STARTED_IDS, JsonMapper.getInstance().toJson(startedIds))
                .apply();
    }

    public List<String> getStartedIds() {
        String json = preferences().getString(KEY_STARTED_IDS, null);
        return json == null ? new ArrayList<>() : Arrays.asList(JsonMapper.getInstance().fromJson(json, String[].class));
    }

    private SharedPreferences preferences() {
        // DiscoveryApplication.mInstance must be set before any call.
        return DiscoveryApplication.mInstance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
