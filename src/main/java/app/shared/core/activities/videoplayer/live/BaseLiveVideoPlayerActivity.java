package app.shared.core.activities.videoplayer.live;

import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;
import app.media.core.util.AppLogger;
import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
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
        // Throws ClassCastException when the screen was started with another kind of view model.
        return (LiveVideoPlayerViewModel) mVideoPlayerViewModel;
    }

    /**
     * Loads the view model's live stream, from its own link or else by its id, then plays it.
     */
    @Override
    public void loadContent() {
        // The view model's stream only says where to load from: its self link, or else its id put
        // into the config's template.
        LiveStream liveStream = (LiveStream) mVideoPlayerViewModel.mContentModel;
        // For example, a template ending "/{liveStreamId}" and the id "42" give a link ending
        // "/42".
        String href = liveStream.getSelfHref() != null ? liveStream.getSelfHref()
                : ConfigManager.getInstance().getLink(RelEnum.LIVESTREAM_WITH_ID).replace("{liveStreamId}", liveStream.getId());
        showLoaderView();
        if (mStreamClient != null) {
            mStreamClient.cancel();
        }
        VideoTask liveStreamTask = new VideoTask();
        // Kept as mStreamClient so that onDestroy and the next load cancel it.
        mStreamClient = liveStreamTask;
        liveStreamTask.loadLiveStream(this, href, new VideoTask.Callback<LiveStream>() {
            @Override
            public void onLoaded(LiveStream loaded) {
                onVideoPlayerLiveStreamLoaded(loaded);
            }

            @Override
            public void onFailed(Exception e) {
                showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, String.format("The live stream failed to load: %s", e.getMessage()));
            }
        });
    }

    @Override
    public IVideoContentModel getContent() {
        // Null until the stream loads. onVideoPlayerLiveStreamLoaded calls startPlayback only
        // after setting it.
        return mLiveStream;
    }

    /**
     * A live stream that ends leaves the player.
     */
    @Override
    public void onVideoCompleted() {
        handlePlaybackEnd();
    }

    /**
     * Plays the loaded stream; a null stream is only logged.
     */
    public void onVideoPlayerLiveStreamLoaded(LiveStream liveStream) {
        // Set before the null check, so a null load also clears any earlier stream.
        mLiveStream = liveStream;
        if (mLiveStream == null) {
            AppLogger.error("onVideoPlayerLiveStreamLoaded: Live Stream is null");
            return;
        }
        // startPlayback reads the loaded stream through getContent and loads its play link.
        startPlayback();
    }

    /**
     * A live view model marked finish-after-start replaces this player with the new one.
     */
    @Override
    public void gotoVideoPlayerPage(IVideoPlayerViewModel videoPlayerViewModel) {
        // The new player starts first. This one finishes afterwards, and only for a live view
        // model with mFinishAfterStart set.
        super.gotoVideoPlayerPage(videoPlayerViewModel);
        if (videoPlayerViewModel instanceof LiveVideoPlayerViewModel && ((LiveVideoPlayerViewModel) videoPlayerViewModel).mFinishAfterStart) {
            finish();
        }
    }
}
