package app.shared.core.activities.videoplayer.vod;

import app.core.shared.data.managers.VideoTask;
import app.media.core.util.AppLogger;

import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.models.api.Moreepisodes;
import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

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
        mActivity.mMoreEpisodes = moreEpisodes;
        mActivity.mUpNextVideo = findNextEpisode(moreEpisodes, mActivity.mVideo);
        AppLogger.logDebug(String.format("%s: more episodes loaded, up next %s", VodVideoPlayerPhoneActivity.getLogTag(mActivity),
                mActivity.mUpNextVideo == null ? null : mActivity.mUpNextVideo.getId()));
    }

    /**
     * Without the list there is no up-next video, so playback ends after the current one.
     */
    @Override
    public void onFailed(Exception e) {
        mActivity.mMoreEpisodes = null;
        mActivity.mUpNextVideo = null;
        AppLogger.logError(String.format("%s: more episodes failed: %s", VodVideoPlayerPhoneActivity.getLogTag(mActivity), e));
    }

    private static Video findNextEpisode(Moreepisodes moreEpisodes, Video current) {
        List<Video> items = moreEpisodes == null ? null : moreEpisodes.items;
        if (items == null || items.isEmpty()) {
            return null;
        }
        String currentId = current == null ? null : current.getId();
        for (int i = 0; i < items.size(); i++) {
            if (currentId != null && currentId.equals(items.get(i).getId())) {
                return i + 1 < items.size() ? items.get(i + 1) : null;
            }
        }
        return items.get(0);
    }
}
