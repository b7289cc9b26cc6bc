package app.shared.core.fragments.videoplayer.upnext;

import app.shared.core.fragments.videoplayer.UpNextVideoFragment;

/**
 * Up next after an episode: the following episode of its show.
 */
public class EpisodeUpNextFragment extends UpNextVideoFragment {

    @Override
    public void loadUpNextVideo() {
        throw new UnsupportedOperationException();
    }
}
