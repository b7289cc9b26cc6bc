package app.shared.core.activities.videoplayer;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.ErrorType;
import app.media.core.util.AppLogger;
import app.shared.core.fragments.videoplayer.VideoPlayerFragment;

import android.os.Bundle;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.BaseVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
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

    public String TAG = AppLogger.createTag(BaseVideoPlayerActivity.class);

    public BaseVideoPlayerViewModel mVideoPlayerViewModel;
    /**
     * The video to play, when the view model is a VOD one holding a Video.
     */
    public Video mVideo;
    public VideoPlayerFragment mVideoPlayerFragment;
    public boolean mIsUpNextInvoked;
    public boolean mIsAdPlaying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        IVideoPlayerViewModel viewModel = getIntent().getParcelableExtra(BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
        if (viewModel instanceof BaseVideoPlayerViewModel) {
            mVideoPlayerViewModel = (BaseVideoPlayerViewModel) viewModel;
        }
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
     * Shows the content and puts a new player fragment in the player container.
     */
    @Override
    public void onRetry() {
        showContentView();
        mVideoPlayerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_video_player, mVideoPlayerFragment, "VideoPlayerFragment").commit();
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
     * The player's once-a-second tick, in seconds; subclasses act on the remaining time.
     */
    public void onProgressUpdate(long currentPosition, long duration, long timeRemaining) {
    }

    /**
     * Called when the video has played to its end; subclasses pick what plays next.
     */
    public void onVideoCompleted() {
    }

    public void startPlayback() {
        throw new UnsupportedOperationException();
    }

    public void pausePlayback() {
        throw new UnsupportedOperationException();
    }

    public void resumePlayback() {
        throw new UnsupportedOperationException();
    }

    public void handlePlaybackEnd() {
        throw new UnsupportedOperationException();
    }

    public void playUpNextVideo(Video video) {
        throw new UnsupportedOperationException();
    }

    /**
     * Leaves the player; the player fragment stops with the activity.
     */
    public void exitPlayer() {
        finish();
    }
}
