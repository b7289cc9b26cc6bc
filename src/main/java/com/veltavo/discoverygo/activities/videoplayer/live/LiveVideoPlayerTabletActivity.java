/*
 * Tablet live-stream player that pairs playback with a side list of other live streams. When a
 * stream loads, onVideoPlayerLiveStreamLoaded records analytics events and starts playback. If the
 * app has multiple entries, it also fills the side container with a fresh list fragment marked
 * with the playing stream. Picking a stream from that list loads it into the shared view model and
 * opens a new player page. The list's visibility follows the player controls, and touch start and
 * end turn control auto-hide off and back on.
 */
package com.veltavo.discoverygo.activities.videoplayer.live;

import app.base.util.args.LogMessageBuilder;
import app.shared.core.activities.videoplayer.live.BaseLiveVideoPlayerActivity;
import app.core.shared.fragments.livestreams.LiveStreamsFragment;
import app.core.shared.helpers.analytics.AnalyticsHelper;
import app.core.shared.interfaces.listeners.LiveStreamListener;
import app.shared.core.listeners.live.touch.VideoTouchListener;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.tlcgo.R;

public class LiveVideoPlayerTabletActivity extends BaseLiveVideoPlayerActivity implements LiveStreamListener, VideoTouchListener {
    public FrameLayout mLiveStreamsContainer;
    public LiveStreamsFragment mLiveStreamsFragment;
    public String TAG = AppLogger.getTag(LiveVideoPlayerTabletActivity.class);

    @Override
    public void onLiveStreamSelected(LiveStream stream) {
        getLiveVideoPlayerViewModel().updateModel(stream);
        // The flag is set on the same view model that is then handed to gotoVideoPlayerPage, so
        // the new page gets it together with the selected stream.
        getLiveVideoPlayerViewModel().setFinishAfterStart(true);
        gotoVideoPlayerPage(getLiveVideoPlayerViewModel());
    }

    @Override
    public void onVideoPlayerLiveStreamLoaded(LiveStream liveStream) {
        this.mLiveStream = liveStream;
        // A null stream is only logged; the analytics, playback and list steps below all test for
        // null and are skipped.
        if (this.mLiveStream == null) {
            AppLogger.error("onVideoPlayerLiveStreamLoaded: Live Stream is null");
        }
        if (this.mLiveStream != null) {
            AnalyticsHelper.trackVideoEvent(this, getString(R.string.analytics_t_live_stream_start), liveStream, this.mVideoPlayerViewModel.isAutoPlayed());
            AnalyticsHelper.trackVideoEvent(this, getString(R.string.analytics_t_clip_start), liveStream, this.mVideoPlayerViewModel.isAutoPlayed());
            AppLogger.debug(String.format("onVideoPlayerLiveStreamLoaded(%s, %s)", this.mLiveStream.getId(), this.mLiveStream.getName()));
            AnalyticsHelper.trackLiveStreamPageView(this, this.mLiveStream);
            AnalyticsHelper.trackLiveStreamLoaded(this, this.mLiveStream);
            startPlayback();
        }
        // Show the live streams list next to the player, marking the stream now playing
        if (DiscoveryApplication.mInstance.hasMultipleEntries() && this.mLiveStream != null) {
            // Each load builds a new fragment, and replace swaps out any list already in the
            // container under the same tag.
            this.mLiveStreamsFragment = new LiveStreamsFragment();
            LogMessageBuilder.putParcelableArgument(LiveStreamsFragment.ARG_NOW_PLAYING_LIVE_STREAM, liveStream, this.mLiveStreamsFragment);
            getSupportFragmentManager().beginTransaction().replace(this.mLiveStreamsContainer.getId(), this.mLiveStreamsFragment, "LiveStreamsFragment").commit();
        }
    }

    public final void setLiveStreamsVisible(boolean visible) {
        // No-op when the app has a single entry, since no list was added under that condition, or
        // when the container is null before onPostCreate or after onDestroy.
        if (DiscoveryApplication.mInstance.hasMultipleEntries() && this.mLiveStreamsContainer != null) {
            this.mLiveStreamsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        this.mLiveStreamsContainer = null;
        this.mLiveStreamsFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Assigned before the base onPostCreate runs; the stream-loaded callback and
        // setLiveStreamsVisible read it later.
        this.mLiveStreamsContainer = (FrameLayout) findViewById(R.id.container_livestreams);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onTouchStarted() {
        AppLogger.verbose("onTouchStarted");
        // Auto-hide stays off for the whole touch, so the controls, and with them the list, do not
        // hide mid-gesture until onTouchEnded turns it back on.
        if (this.mVideoPlayerFragment != null) {
            this.mVideoPlayerFragment.setControlsAutoHideEnabled(false);
        }
    }

    @Override
    public void onTouchEnded() {
        AppLogger.verbose("onTouchEnded");
        if (this.mVideoPlayerFragment != null) {
            this.mVideoPlayerFragment.setControlsAutoHideEnabled(true);
        }
    }

    @Override
    public void onControlsShown() {
        super.onControlsShown();
        setLiveStreamsVisible(true);
    }

    @Override
    public void onControlsHidden() {
        super.onControlsHidden();
        // During an ad the list is left as it is when the controls hide.
        if (!isAdPlaying()) {
            setLiveStreamsVisible(false);
        }
    }
}
