/*
 * Turns the outcome of a video load, delivered on the main thread by ApiClient, into the deep link
 * activity's next screen: the player, set to more episodes as up next, on success, or the error
 * view on failure.
 */
package app.core.shared.activities;

import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;

import com.veltavo.discoverygo.activities.DeeplinkActivity;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * Opens the player with a deep-linked video once it has loaded.
 */
public class VideoCallback implements VideoTask.Callback<Video> {

    public final DeeplinkActivity mActivity;

    public VideoCallback(DeeplinkActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onLoaded(Video video) {
        mActivity.gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES));
        // Finishing after the player page is requested keeps the deep link screen from staying
        // behind it.
        mActivity.finish();
    }

    @Override
    public void onFailed(Exception e) {
        // Every failure gives the same fixed message; the exception is not passed on.
        mActivity.showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Video");
    }
}
