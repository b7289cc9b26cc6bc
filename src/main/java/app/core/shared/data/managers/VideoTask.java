package app.core.shared.data.managers;

import android.content.Context;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Video;

/**
 * Loads one video or live stream by its API URL and hands it to a callback on the main thread.
 * A cancelled task calls back no more.
 */
public class VideoTask extends ApiClient {

    /**
     * What a load ends with: the loaded item, or the failure.
     */
    public interface Callback<T> {
        void onLoaded(T item);

        void onFailed(Exception e);
    }

    public void loadVideo(Context context, String url, Callback<Video> callback) {
        get(context, url, Video.class, callback);
    }

    public void loadLiveStream(Context context, String url, Callback<LiveStream> callback) {
        get(context, url, LiveStream.class, callback);
    }
}
