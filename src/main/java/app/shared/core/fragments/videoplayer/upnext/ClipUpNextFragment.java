package app.shared.core.fragments.videoplayer.upnext;

import app.shared.core.fragments.videoplayer.UpNextVideoFragment;

/**
 * Up next after a clip of a curated list: the list's following video.
 */
public class ClipUpNextFragment extends UpNextVideoFragment {

    @Override
    public void loadUpNextVideo() {
        throw new UnsupportedOperationException();
    }
}
