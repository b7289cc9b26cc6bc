package app.shared.core.activities.videoplayer.preview;

import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;

/**
 * A player of a show's preview video, started with a VodVideoPlayerViewModel of up-next type
 * SHOW_PREVIEW.
 */
public abstract class BasePreviewVideoPlayerActivity extends BaseVideoPlayerActivity {

    /**
     * A preview has nothing to play after it.
     */
    @Override
    public void onVideoCompleted() {
        // Goes straight to the end of playback; no up-next video is looked up here.
        handlePlaybackEnd();
    }
}
