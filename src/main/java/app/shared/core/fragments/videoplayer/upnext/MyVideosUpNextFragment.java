package app.shared.core.fragments.videoplayer.upnext;

import app.base.util.args.LogMessageBuilder;
import app.shared.core.fragments.videoplayer.UpNextVideoFragment;

import android.os.Bundle;

import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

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
        arguments.putString(ARG_MY_VIDEOS_TYPE, type.getValue());
        fragment.setArguments(arguments);
        LogMessageBuilder.putParcelableArgument(ARG_VIDEO_TO_PLAY, videoToPlay, fragment);
        return fragment;
    }

    @Override
    public void loadUpNextVideo() {
        throw new UnsupportedOperationException();
    }
}
