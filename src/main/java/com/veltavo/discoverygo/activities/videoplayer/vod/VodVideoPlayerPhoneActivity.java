/*
 * Phone on-demand player that fetches more episodes near the end of a video and plays the next one
 * on completion. Once per video, a progress tick outside an ad with less than the up-next deadline
 * remaining starts a fetch of the video's more-episodes link. The fetch goes through a reused task
 * and a callback holding this activity. On completion the video is marked watched, and
 * mUpNextVideo is played when set; otherwise playback ends. The info button opens a dialog about
 * the current video, and playback pauses while it is open and resumes when it closes.
 */
package com.veltavo.discoverygo.activities.videoplayer.vod;

import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;
import app.shared.core.activities.videoplayer.vod.BaseVodVideoPlayerActivity;
import app.shared.core.activities.videoplayer.vod.MoreEpisodesCallback;
import app.shared.core.fragments.dialogs.VideoInformationDialogFragment;
import app.shared.core.helpers.data.VideoHistoryManager;
import app.shared.core.listeners.vod.VideoInformationDialogListener;
import app.shared.core.tasks.api.MoreEpisodesTask;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.widget.ImageView;

import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class VodVideoPlayerPhoneActivity extends BaseVodVideoPlayerActivity implements VideoInformationDialogListener {
    public Moreepisodes mMoreEpisodes;
    public MoreEpisodesTask mMoreEpisodesTask;
    public String TAG = AppLogger.getTag(VodVideoPlayerPhoneActivity.class);
    public Video mUpNextVideo;

    public static String getLogTag(VodVideoPlayerPhoneActivity vodVideoPlayerPhoneActivity) {
        return vodVideoPlayerPhoneActivity.TAG;
    }

    @Override
    public void onInfoButtonClicked() {
        AppLogger.debug("onInfoButtonClicked");
        VideoInformationDialogFragment dialogFragment = new VideoInformationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(VideoInformationDialogFragment.ARG_VIDEO, this.mVideo);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "VideoInformationDialogFragment");
    }

    @Override
    public void onAffiliateImageClicked(ImageView imageView) {
        imageAffiliateClickHandler(imageView);
    }

    @Override
    public void onVideoInformationDialogClosed() {
        AppLogger.debug("onVideoInformationDialogClosed");
        resumePlayback();
    }

    @Override
    public void onVideoInformationDialogOpened() {
        AppLogger.debug("onVideoInformationDialogOpened");
        pausePlayback();
    }

    public void loadMoreEpisodes() {
        // The task is created on first use and reused for later fetches in this activity.
        if (this.mMoreEpisodesTask == null) {
            this.mMoreEpisodesTask = new MoreEpisodesTask();
        }
        this.mMoreEpisodesTask.fetchMoreEpisodes(this, this.mVideo.getLinksHref(RelEnum.MORE_EPISODES), new MoreEpisodesCallback(this));
    }

    @Override
    public void onVideoCompleted() {
        super.onVideoCompleted();
        VideoHistoryManager.getInstance().markAsWatched(this, this.mVideo.getId());
        // Reset so the next video can trigger its own fetch near its end.
        this.mIsUpNextInvoked = false;
        if (this.mUpNextVideo == null) {
            handlePlaybackEnd();
        } else {
            playUpNextVideo(this.mUpNextVideo);
        }
    }

    @Override
    public void exitPlayer() {
        // When a roadblock was started, its web view is opened before this player finishes.
        if (getVodVideoPlayerViewModel().isRoadBlockInitiated()) {
            gotoRoadBlockWebViewActivity(false);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onProgressUpdate(long currentPosition, long duration, long timeRemaining) {
        super.onProgressUpdate(currentPosition, duration, timeRemaining);
        if (!isAdPlaying()) {
            // Request the next episodes once, when playback nears its end
            if (timeRemaining < BaseVideoPlayerActivity.UP_NEXT_INVOCATION_DEADLINE && !this.mIsUpNextInvoked) {
                // Set before fetching so later ticks that still fall under the deadline do not
                // fetch again.
                this.mIsUpNextInvoked = true;
                loadMoreEpisodes();
            }
        }
    }
}
