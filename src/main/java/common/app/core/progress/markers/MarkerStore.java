package common.app.core.progress.markers;

import common.app.data.json.JsonMapper;

import android.content.Context;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.models.api.Marker;

import java.util.Arrays;
import java.util.List;

/**
 * Progress markers by video id, kept as JSON arrays in the app's preferences.
 */
public class MarkerStore {

    public static final String PREFERENCES = "progress_markers";

    private static final MarkerStore sInstance = new MarkerStore();

    public static MarkerStore getInstance() {
        return sInstance;
    }

    /**
     * Returns null when none is stored for the id.
     */
    public List<Marker> getMarkers(String id) {
        String json = DiscoveryApplication.mInstance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(id, null);
        return json == null ? null : Arrays.asList(JsonMapper.getInstance().fromJson(json, Marker[].class));
    }
}
