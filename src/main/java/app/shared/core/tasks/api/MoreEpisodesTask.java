package app.shared.core.tasks.api;

import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.VideoTask;

import android.content.Context;

import com.veltavo.discoverygo.models.api.Moreepisodes;

/**
 * Loads the episodes that follow a video from its more-episodes link.
 */
public class MoreEpisodesTask extends ApiClient {

    /**
     * The href is passed on as given, with no placeholder to fill in; the result or failure
     * reaches the callback.
     */
    public void fetchMoreEpisodes(Context context, String href, VideoTask.Callback<Moreepisodes> callback) {
        get(context, href, Moreepisodes.class, callback);
    }
}
