/*
 * Handles the result of a video load that the roadblock web page asked for. On success it marks
 * the video and opens the player on it, with more episodes up next. On failure it logs the
 * exception and shows the activity's error view.
 */
package app.media.core.activities.roadblock;

import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;
import app.media.core.util.AppLogger;

import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * Plays the video that the roadblock page asked for, once it has loaded.
 */
public class VideoLoadCallback implements VideoTask.Callback<Video> {

    /**
     * The log tag, the player launch and the error view all go through this activity.
     */
    public final RoadBlockWebViewActivity mActivity;

    public VideoLoadCallback(RoadBlockWebViewActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onLoaded(Video video) {
        AppLogger.debug(String.format("%s: video %s loaded", RoadBlockWebViewActivity.getTag(mActivity), video.getId()));
        // The video's ads are the roadblock's
        video.setIsRoadBlockInitiated(true);
        RoadBlockWebViewActivity.startVideoPlayer(mActivity, new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES));
    }

    @Override
    public void onFailed(Exception e) {
        AppLogger.error(String.format("%s: %s", RoadBlockWebViewActivity.getTag(mActivity), e));
        // The exception's detail goes only to the log; the user sees the fixed "Invalid Video"
        // message.
        mActivity.showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Video");
    }
}
