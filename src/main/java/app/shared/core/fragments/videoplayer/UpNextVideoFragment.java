package app.shared.core.fragments.videoplayer;

import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.VideoTask;
import app.media.core.util.AppLogger;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

import java.util.List;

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
    public TextView mUpNextText;
    public ApiClient mApiClient = new ApiClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUpNextText = new TextView(inflater.getContext());
        mUpNextText.setTextColor(Color.WHITE);
        // Shows a video that was set before the view existed.
        setUpNextVideo(mUpNextVideo);
        return mUpNextText;
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending load. After this, setUpNextVideo only keeps the field, because
        // mUpNextText is null.
        mApiClient.cancel();
        mUpNextText = null;
        super.onDestroyView();
    }

    /**
     * The video after the current one in the list, or the list's first when the current one is
     * not in it; null after the last one or for an empty list.
     */
    public static Video findNextVideo(List<Video> items, Video current) {
        // A null or empty list has no next video.
        if (items == null || items.isEmpty()) {
            return null;
        }
        String currentId = current == null ? null : current.getId();
        for (int i = 0; i < items.size(); i++) {
            // Matches by id. A null current id never matches, so the first item is returned. For
            // example, with [a, b, c]: b gives c, c gives null, and an unlisted x gives a.
            if (currentId != null && currentId.equals(items.get(i).getId())) {
                return i + 1 < items.size() ? items.get(i + 1) : null;
            }
        }
        return items.get(0);
    }

    public Video getVideoToPlay() {
        // The argument must hold a VodVideoPlayerViewModel whose content model is a Video.
        VodVideoPlayerViewModel viewModel = requireArguments().getParcelable(ARG_VIDEO_TO_PLAY);
        return (Video) viewModel.mContentModel;
    }

    public boolean hasUpNextVideo() {
        return mUpNextVideo != null;
    }

    public Video getUpNextVideo() {
        return mUpNextVideo;
    }

    public void setUpNextVideo(Video upNextVideo) {
        mUpNextVideo = upNextVideo;
        if (mUpNextText != null) {
            // A null video clears the label.
            mUpNextText.setText(upNextVideo == null ? null : getString(R.string.up_next, upNextVideo.getName()));
        }
    }

    /**
     * Fetches the up-next video; it is then available through getUpNextVideo.
     */
    public abstract void loadUpNextVideo();

    /**
     * Loads the list at the href and takes the video after the current one in it as up next.
     */
    public void loadUpNextVideoFromList(String href) {
        mApiClient.getItems(requireContext(), href, Video.class, new VideoTask.Callback<ApiClient.Items<Video>>() {
            @Override
            public void onLoaded(ApiClient.Items<Video> list) {
                // The position is found relative to the video now playing from the arguments, not
                // relative to the previous up-next video.
                setUpNextVideo(findNextVideo(list.items, getVideoToPlay()));
            }

            @Override
            public void onFailed(Exception e) {
                // On failure, mUpNextVideo keeps whatever value it had before.
                AppLogger.error(String.format("The up-next list failed to load: %s", e));
            }
        });
    }

    /**
     * The player's tick, in seconds, while an up-next video is waiting.
     */
    public void onProgressUpdate(long currentPosition, long duration, long timeRemaining) {
        // Expects mUpNextVideo to be set, since the tick comes only while an up-next video is
        // waiting; timeRemaining is in seconds.
        if (mUpNextText != null) {
            mUpNextText.setText(getString(R.string.up_next_countdown, mUpNextVideo.getName(), timeRemaining));
        }
    }
}
