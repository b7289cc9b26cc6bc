package app.core.shared.interfaces.listeners;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

/**
 * Told what the user picked in their videos.
 */
public interface MyVideosListener {
    void onShowSelected(Show show);

    void onVideoSelected(Video video);

    /**
     * Kept apart from onVideoSelected so a watch-later pick can be handled differently.
     */
    void onWatchLaterSelected(Video video);
}
