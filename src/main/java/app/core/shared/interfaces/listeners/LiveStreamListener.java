package app.core.shared.interfaces.listeners;

import com.veltavo.discoverygo.models.api.LiveStream;

/**
 * Told which live stream the user picked.
 */
public interface LiveStreamListener {
    /**
     * Called with the stream that was picked; the implementer decides what follows.
     */
    void onLiveStreamSelected(LiveStream liveStream);
}
