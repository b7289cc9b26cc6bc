package app.shared.core.activities.videoplayer.vod;

import app.core.shared.data.managers.VideoTask;
import app.media.core.util.AppLogger;
import app.shared.core.fragments.videoplayer.UpNextVideoFragment;

import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.models.api.Moreepisodes;

/**
 * Hands the fetched more episodes to the phone player and picks its up-next video: the episode
 * after the current video in the list, or the first one when the current video is not listed.
 */
public class MoreEpisodesCallback implements VideoTask.Callback<Moreepisodes> {

    public final VodVideoPlayerPhoneActivity mActivity;

    public MoreEpisodesCallback(VodVideoPlayerPhoneActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onLoaded(Moreepisodes moreEpisodes) {
        // The list is kept even when it has no next episode. mUpNextVideo is null after the last
        // episode or for an empty or missing list.
        mActivity.mMoreEpisodes = moreEpisodes;
        mActivity.mUpNextVideo = UpNextVideoFragment.findNextVideo(moreEpisodes.items, mActivity.mVideo);
        // Logs the up-next id, or null when there is none.
        AppLogger.debug(String.format("%s: more episodes loaded, up next %s", VodVideoPlayerPhoneActivity.getLogTag(mActivity),
                mActivity.mUpNextVideo == null ? null : mActivity.mUpNextVideo.getId()));
    }

    /**
     * Without the list there is no up-next video, so playback ends after the current one.
     */
    @Override
    public void onFailed(Exception e) {
        // Both are cleared so that a list from an earlier video cannot leave a stale up-next video
        // behind.
        mActivity.mMoreEpisodes = null;
        mActivity.mUpNextVideo = null;
        AppLogger.error(String.format("%s: more episodes failed: %s", VodVideoPlayerPhoneActivity.getLogTag(mActivity), e));
    }
}
