/*
 * Tablet on-demand player with an up-next panel beside the video. onRetry picks the up-next
 * fragment for the view model's up-next type and places it in the container found in onPostCreate.
 * Progress ticks then keep the controls on screen near the end or during ads, and ask the fragment
 * once per video to load its up-next video. Once the fragment has that video, ticks are forwarded
 * to it. On completion the video is taken from the fragment and played, or playback ends when
 * there is none.
 */
package com.veltavo.discoverygo.activities.videoplayer.vod;

import app.base.util.args.LogMessageBuilder;
import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;
import app.shared.core.activities.videoplayer.vod.BaseVodVideoPlayerActivity;
import app.shared.core.fragments.videoplayer.UpNextVideoFragment;
import app.shared.core.fragments.videoplayer.upnext.ClipUpNextFragment;
import app.shared.core.fragments.videoplayer.upnext.EpisodeUpNextFragment;
import app.shared.core.fragments.videoplayer.upnext.MyVideosUpNextFragment;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

public class VodVideoPlayerTabletActivity extends BaseVodVideoPlayerActivity {
    /**
     * Window, in the same units as timeRemaining, in which the next video counts as about to
     * start.
     */
    public static int UP_NEXT_TIME_REMAINING = 60;
    public boolean mIsUpNextVideoAboutToStart;
    public FrameLayout mUpNextContainer;
    public UpNextVideoFragment mUpNextVideoFragment;
    public String TAG = AppLogger.getTag(VodVideoPlayerTabletActivity.class);

    @Override
    public void onInfoButtonClicked() {
    }

    @Override
    public void onAffiliateImageClicked(ImageView imageView) {
        imageAffiliateClickHandler(imageView);
    }

    public final void toggleUpNextVisibility(boolean visible) {
        // No-op before onPostCreate or after onDestroy, when the container is null.
        if (this.mUpNextContainer != null) {
            AppLogger.verbose(String.format("toggleUpNextVisibility(%s)", visible));
            this.mUpNextContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        // Reset so the next video can again ask for its own up-next video.
        this.mIsUpNextInvoked = false;
        if (this.mUpNextVideoFragment != null && this.mUpNextVideoFragment.hasUpNextVideo()) {
            Video upNextVideo = this.mUpNextVideoFragment.getUpNextVideo();
            // Cleared in the fragment before playing, so a later completion does not replay the
            // same video unless a new one is loaded.
            this.mUpNextVideoFragment.setUpNextVideo(null);
            playUpNextVideo(upNextVideo);
        } else {
            handlePlaybackEnd();
        }
    }

    @Override
    public void onDestroy() {
        this.mUpNextContainer = null;
        this.mUpNextVideoFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Looked up before the base onPostCreate runs; onRetry and toggleUpNextVisibility read it
        // later.
        this.mUpNextContainer = (FrameLayout) findViewById(R.id.container_up_next);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * More episodes, curated list, watchlist and continue watching give episode, clip, watchlist
     * and continue-watching fragments; any other leaves the previous fragment, which is then
     * re-added.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        // Pick the up-next fragment matching the view model's up-next type
        switch (getVodVideoPlayerViewModel().getUpNextType()) {
            case MOREEPISODES:
                // The whole view model is stored as the fragment's ARG_VIDEO_TO_PLAY argument.
                VodVideoPlayerViewModel viewModel = getVodVideoPlayerViewModel();
                EpisodeUpNextFragment episodeFragment = new EpisodeUpNextFragment();
                LogMessageBuilder.putParcelableArgument(UpNextVideoFragment.ARG_VIDEO_TO_PLAY, viewModel, episodeFragment);
                this.mUpNextVideoFragment = episodeFragment;
                break;
            case CURATEDLIST:
                VodVideoPlayerViewModel clipViewModel = getVodVideoPlayerViewModel();
                ClipUpNextFragment clipFragment = new ClipUpNextFragment();
                LogMessageBuilder.putParcelableArgument(UpNextVideoFragment.ARG_VIDEO_TO_PLAY, clipViewModel, clipFragment);
                this.mUpNextVideoFragment = clipFragment;
                break;
            case MYVIDEOS_WATCHLIST:
                this.mUpNextVideoFragment = MyVideosUpNextFragment.newInstance(getVodVideoPlayerViewModel(), MyVideosTypeEnum.WATCHLIST);
                break;
            case MYVIDEOS_CONTINUE_WATCHING:
                this.mUpNextVideoFragment = MyVideosUpNextFragment.newInstance(getVodVideoPlayerViewModel(), MyVideosTypeEnum.CONTINUE_WATCHING);
                break;
        }
        // With no matching type and no earlier fragment nothing is committed, and the container
        // keeps its current content.
        if (this.mUpNextVideoFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(this.mUpNextContainer.getId(), this.mUpNextVideoFragment, "UpNextVideoFragment").commit();
        }
    }

    @Override
    public void onControlsShown() {
        super.onControlsShown();
        // During an ad the panel is not shown along with the controls.
        if (!isAdPlaying()) {
            toggleUpNextVisibility(true);
        }
    }

    @Override
    public void onControlsHidden() {
        super.onControlsHidden();
        // The panel stays visible only when an ad is playing and the up-next video is about to
        // start; any other case, such as no ad with 30 remaining, hides it.
        if (!isAdPlaying() || !this.mIsUpNextVideoAboutToStart) {
            toggleUpNextVisibility(false);
        }
    }

    @Override
    public void onProgressUpdate(long currentPosition, long duration, long timeRemaining) {
        super.onProgressUpdate(currentPosition, duration, timeRemaining);
        // Inclusive range from 0 to UP_NEXT_TIME_REMAINING: with the value 60, a remaining time of
        // 45 or 60 gives true, while 61 or any negative value gives false.
        this.mIsUpNextVideoAboutToStart = timeRemaining >= 0 && timeRemaining <= UP_NEXT_TIME_REMAINING;
        // Keep the controls on screen while the up-next video is about to start or an ad plays;
        // otherwise they hide by themselves again
        if (this.mIsUpNextVideoAboutToStart || isAdPlaying()) {
            this.mVideoPlayerFragment.setControlsAutoHideEnabled(false);
        } else if (!this.mVideoPlayerFragment.mControlsAutoHideEnabled) {
            this.mVideoPlayerFragment.setControlsAutoHideEnabled(true);
        }
        if (!isAdPlaying()) {
            if (timeRemaining < BaseVideoPlayerActivity.UP_NEXT_INVOCATION_DEADLINE && !this.mIsUpNextInvoked) {
                // Set first so only one load is requested per video; onVideoCompleted clears it.
                this.mIsUpNextInvoked = true;
                this.mUpNextVideoFragment.loadUpNextVideo();
            }
            // Ticks reach the fragment only once it holds an up-next video and no ad is playing.
            if (this.mUpNextVideoFragment != null && this.mUpNextVideoFragment.hasUpNextVideo()) {
                this.mUpNextVideoFragment.onProgressUpdate(currentPosition, duration, timeRemaining);
            }
        }
    }
}
