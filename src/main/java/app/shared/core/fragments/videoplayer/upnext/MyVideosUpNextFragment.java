package app.shared.core.fragments.videoplayer.upnext;

import app.base.util.args.LogMessageBuilder;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.media.core.util.AppLogger;
import app.shared.core.fragments.videoplayer.UpNextVideoFragment;
import common.app.core.progress.markers.MarkerStore;

import android.os.Bundle;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

import java.util.List;

/**
 * Up next after a video started from one of the user's lists (watch later, continue watching):
 * that list's following video.
 */
public class MyVideosUpNextFragment extends UpNextVideoFragment {

    /**
     * Argument: the list's MyVideosTypeEnum value.
     */
    public static final String ARG_MY_VIDEOS_TYPE = "my_videos_fragment_type";

    public static MyVideosUpNextFragment newInstance(VodVideoPlayerViewModel videoToPlay, MyVideosTypeEnum type) {
        MyVideosUpNextFragment fragment = new MyVideosUpNextFragment();
        Bundle arguments = new Bundle();
        // The type is stored by its string value, and loadUpNextVideo reads it back with
        // fromValue.
        arguments.putString(ARG_MY_VIDEOS_TYPE, type.getValue());
        fragment.setArguments(arguments);
        LogMessageBuilder.putParcelableArgument(ARG_VIDEO_TO_PLAY, videoToPlay, fragment);
        return fragment;
    }

    /**
     * Watch later is the list at the local watchlist link; continue watching is the videos with
     * a marker, of which the next one is loaded by its id.
     */
    @Override
    public void loadUpNextVideo() {
        // Any type other than watch later is treated as continue watching.
        if (MyVideosTypeEnum.fromValue(requireArguments().getString(ARG_MY_VIDEOS_TYPE)) == MyVideosTypeEnum.WATCHLIST) {
            loadUpNextVideoFromList(ConfigManager.getInstance().getLink(RelEnum.LOCAL_WATCHLIST));
            return;
        }
        List<String> startedIds = MarkerStore.getInstance().getStartedIds();
        // indexOf gives -1 for an unlisted video, so next becomes 0 and the first started video
        // follows. With [a, b], a gives b.
        int next = startedIds.indexOf(getVideoToPlay().getId()) + 1;
        // After the last started video, no request is made and the up-next video stays as it was.
        if (next < startedIds.size()) {
            // The id fills the {videoId} placeholder of the link.
            String href = ConfigManager.getInstance().getLink(RelEnum.VIDEO_WITH_ID).replace("{videoId}", startedIds.get(next));
            mApiClient.get(requireContext(), href, Video.class, new VideoTask.Callback<Video>() {
                @Override
                public void onLoaded(Video video) {
                    setUpNextVideo(video);
                }

                @Override
                public void onFailed(Exception e) {
                    AppLogger.error(String.format("The up-next video failed to load: %s", e));
                }
            });
        }
    }
}
