/*
 * Turns the outcome of a live stream load, delivered on the main thread by ApiClient, into the
 * deep link activity's next screen: the player on success, the error view on failure.
 */
package app.core.shared.activities;

import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;

import com.veltavo.discoverygo.activities.DeeplinkActivity;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;

/**
 * Opens the player with a deep-linked live stream once it has loaded.
 */
public class LiveStreamCallback implements VideoTask.Callback<LiveStream> {

    public final DeeplinkActivity mActivity;

    public LiveStreamCallback(DeeplinkActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onLoaded(LiveStream liveStream) {
        mActivity.gotoVideoPlayerPage(new LiveVideoPlayerViewModel(liveStream, false));
        // Finishing after the player page is requested keeps the deep link screen from staying
        // behind it.
        mActivity.finish();
    }

    @Override
    public void onFailed(Exception e) {
        // Every failure gives the same fixed message; the exception is not passed on.
        mActivity.showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid LiveStream");
    }
}
