package app.shared.core.fragments.videoplayer;

import androidx.fragment.app.Fragment;

/**
 * The video player itself: the video surface and its controls, which hide by themselves unless
 * auto-hide is turned off.
 */
public class VideoPlayerFragment extends Fragment {

    public boolean mControlsAutoHideEnabled = true;

    public void setControlsAutoHideEnabled(boolean controlsAutoHideEnabled) {
        mControlsAutoHideEnabled = controlsAutoHideEnabled;
    }
}
