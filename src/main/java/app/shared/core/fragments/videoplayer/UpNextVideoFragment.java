package app.shared.core.fragments.videoplayer;

import androidx.fragment.app.Fragment;

import com.veltavo.discoverygo.models.api.Video;

/**
 * The tablet player's up-next panel: it fetches the video to play after the current one and
 * counts down to it.
 */
public abstract class UpNextVideoFragment extends Fragment {

    /**
     * Argument: the VodVideoPlayerViewModel of the video now playing.
     */
    public static final String ARG_VIDEO_TO_PLAY = "video_to_play";

    public Video mUpNextVideo;

    public boolean hasUpNextVideo() {
        return mUpNextVideo != null;
    }

    public Video getUpNextVideo() {
        return mUpNextVideo;
    }

    public void setUpNextVideo(Video upNextVideo) {
        mUpNextVideo = upNextVideo;
    }

    /**
     * Fetches the up-next video; it is then available through getUpNextVideo.
     */
    public abstract void loadUpNextVideo();

    /**
     * The player's tick, in seconds, while an up-next video is waiting.
     */
    public void onProgressUpdate(long currentPosition, long duration, long timeRemaining) {
        throw new UnsupportedOperationException();
    }
}
