package app.shared.core.activities.videoplayer.live;

import app.media.core.util.AppLogger;
import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;

/**
 * A player of live streams, started with a LiveVideoPlayerViewModel.
 */
public abstract class BaseLiveVideoPlayerActivity extends BaseVideoPlayerActivity {

    /**
     * The stream being played, once it has loaded.
     */
    public LiveStream mLiveStream;

    public LiveVideoPlayerViewModel getLiveVideoPlayerViewModel() {
        return (LiveVideoPlayerViewModel) mVideoPlayerViewModel;
    }

    /**
     * Plays the loaded stream; a null stream is only logged.
     */
    public void onVideoPlayerLiveStreamLoaded(LiveStream liveStream) {
        mLiveStream = liveStream;
        if (mLiveStream == null) {
            AppLogger.logError("onVideoPlayerLiveStreamLoaded: Live Stream is null");
            return;
        }
        startPlayback();
    }

    /**
     * A live view model marked finish-after-start replaces this player with the new one.
     */
    @Override
    public void gotoVideoPlayerPage(IVideoPlayerViewModel videoPlayerViewModel) {
        super.gotoVideoPlayerPage(videoPlayerViewModel);
        if (videoPlayerViewModel instanceof LiveVideoPlayerViewModel && ((LiveVideoPlayerViewModel) videoPlayerViewModel).mFinishAfterStart) {
            finish();
        }
    }
}
