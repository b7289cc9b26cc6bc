package app.shared.core.activities.videoplayer;

import app.client.core.data.tasks.NetworksTask;
import app.client.core.fragments.home.NetworksLoadListener;
import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;
import app.media.core.util.AppLogger;
import app.shared.core.fragments.videoplayer.VideoPlayerFragment;
import common.app.core.progress.markers.MarkerStore;

import android.os.Bundle;

import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.BaseVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.tlcgo.R;

/**
 * A player screen: it reads its view model from the intent, puts the player fragment in
 * R.id.container_video_player and receives the player's callbacks (controls, progress, end).
 */
public abstract class BaseVideoPlayerActivity extends BaseActivity {

    /**
     * Seconds before the end of a video at which its up-next item is fetched; at least the
     * tablet's up-next window (60) so the item is there before its panel shows.
     */
    public static final int UP_NEXT_INVOCATION_DEADLINE = 90;

    /**
     * Not static, and it names the base class, so subclasses log under "BaseVideoPlayerActivity"
     * too.
     */
    public String TAG = AppLogger.getTag(BaseVideoPlayerActivity.class);

    public BaseVideoPlayerViewModel mVideoPlayerViewModel;
    /**
     * The video to play, when the view model is a VOD one holding a Video.
     */
    public Video mVideo;
    public VideoPlayerFragment mVideoPlayerFragment;
    public boolean mIsUpNextInvoked;
    public boolean mIsAdPlaying;
    /**
     * The load of the stream to play (or of the live stream), cancelled when the screen goes.
     */
    public ApiClient mStreamClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // Any other IVideoPlayerViewModel leaves the field null, which validateBundles then
        // reports as an error.
        IVideoPlayerViewModel viewModel = getIntent().getParcelableExtra(BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
        if (viewModel instanceof BaseVideoPlayerViewModel) {
            mVideoPlayerViewModel = (BaseVideoPlayerViewModel) viewModel;
        }
        // mVideo stays null for live and other content, so onProgressUpdate stores no markers for
        // them.
        if (mVideoPlayerViewModel instanceof VodVideoPlayerViewModel && mVideoPlayerViewModel.mContentModel instanceof Video) {
            mVideo = (Video) mVideoPlayerViewModel.mContentModel;
        }
    }

    /**
     * Sets the player up through onRetry once the bundles are valid; subclasses look up their
     * containers before calling this.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The error view is already showing here, and the player fragment is never created.
        if (!validateBundles()) {
            AppLogger.warning("onPostCreate.validateBundles = false");
            return;
        }
        onRetry();
    }

    @Override
    public boolean validateBundles() {
        if (mVideoPlayerViewModel == null) {
            showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, "Video player view model is null");
            return false;
        }
        return true;
    }

    /**
     * Puts a new player fragment in the player container and loads the content into it. The
     * content's play links are named after its network, so the networks are loaded first.
     */
    @Override
    public void onRetry() {
        // An empty list means the networks are not loaded yet. The listener calls onRetry again
        // once they arrive.
        if (NetworksTask.getInstance().getNetworks().isEmpty()) {
            showLoaderView();
            NetworksTask.getInstance().execute(this, new NetworksLoadListener(null) {
                @Override
                public void onNetworksLoaded() {
                    onRetry();
                }
            });
            return;
        }
        showContentView();
        // Each retry creates a fresh fragment, which replaces any earlier one in the container.
        mVideoPlayerFragment = new VideoPlayerFragment();
        // commitNow attaches the fragment before loadContent runs, not on a later pass of the main
        // loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_video_player, mVideoPlayerFragment, "VideoPlayerFragment").commitNow();
        loadContent();
    }

    /**
     * The view model holds the content to play; the live player loads its stream first.
     */
    public void loadContent() {
        startPlayback();
    }

    public IVideoContentModel getContent() {
        // Throws ClassCastException if the content model is not an IVideoContentModel. The live
        // player overrides this.
        return (IVideoContentModel) mVideoPlayerViewModel.mContentModel;
    }

    @Override
    public void onDestroy() {
        // Cancels the stream load still in flight, if there is one.
        if (mStreamClient != null) {
            mStreamClient.cancel();
        }
        super.onDestroy();
    }

    public boolean isAdPlaying() {
        return mIsAdPlaying;
    }

    /**
     * The player's info button; a player without an info view ignores it.
     */
    public void onInfoButtonClicked() {
    }

    /**
     * Called when the player's controls appear; subclasses show what goes with them.
     */
    public void onControlsShown() {
    }

    /**
     * Called when the player's controls hide; subclasses hide what goes with them.
     */
    public void onControlsHidden() {
    }

    /**
     * The player's once-a-second tick, in seconds: the position is kept as the video's marker,
     * where continue watching and the resume position find it.
     */
    public void onProgressUpdate(long currentPosition, long duration, long timeRemaining) {
        if (mVideo != null) {
            Marker marker = new Marker();
            marker.position = currentPosition;
            // Percent watched: 1800 of 3600 seconds gives 50. Multiplying first keeps integer
            // division from rounding down to 0, and a zero duration gives 0 instead of dividing by
            // zero.
            marker.completion = duration > 0 ? (int) (currentPosition * 100 / duration) : 0;
            marker.timeUnit = IMarker.TimeUnit.SECONDS;
            mVideo.setProgress(marker);
            // Stored under the video id on every tick.
            MarkerStore.getInstance().putMarker(mVideo.getId(), marker);
        }
    }

    /**
     * Called when the video has played to its end; subclasses pick what plays next.
     */
    public void onVideoCompleted() {
    }

    /**
     * Loads the content's stream from its ssdai link, else its play link, and plays it from the
     * content's resume position; while casting, the receiver plays it instead.
     */
    public void startPlayback() {
        final IVideoContentModel content = getContent();
        setTitle(content.getName());
        // The ssdai link wins whenever a template exists. Otherwise the content must be a
        // ContentModel, or the cast throws.
        String href = content.getSsdaiPlayLinkTemplate() != null ? content.getSsdaiPlayLink() : ((ContentModel) content).getPlayLinkHref();
        // Checked before the loader shows, so no load starts for content without a link.
        if (href == null) {
            showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, "The video has no play link");
            return;
        }
        showLoaderView();
        // Only one stream load is kept; any earlier one is cancelled before it is replaced.
        if (mStreamClient != null) {
            mStreamClient.cancel();
        }
        mStreamClient = new ApiClient();
        mStreamClient.get(this, href, VideoStream.class, new VideoTask.Callback<VideoStream>() {
            @Override
            public void onLoaded(VideoStream videoStream) {
                showContentView();
                // While casting, the local player is given nothing and the action bar shows the
                // casting subtitle.
                if (DiscoveryCastManager.getInstance().isCasting()) {
                    DiscoveryCastManager.getInstance().loadVideo(videoStream, content);
                    getSupportActionBar().setSubtitle(R.string.casting);
                    return;
                }
                // The resume position is in milliseconds, whereas markers are kept in seconds.
                mVideoPlayerFragment.play(videoStream, content.getResumePositionMilliseconds());
            }

            @Override
            public void onFailed(Exception e) {
                showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, String.format("The stream failed to load: %s", e.getMessage()));
            }
        });
    }

    public void pausePlayback() {
        // Null before onRetry has created the fragment, for example while the networks load or
        // after invalid bundles.
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.pause();
        }
    }

    public void resumePlayback() {
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.resume();
        }
    }

    public void handlePlaybackEnd() {
        // Subclasses may override this to play something else instead of leaving.
        exitPlayer();
    }

    /**
     * Leaves the player; the player fragment stops with the activity.
     */
    public void exitPlayer() {
        finish();
    }
}
