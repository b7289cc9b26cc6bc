package app.shared.core.fragments.videoplayer.upnext;

import app.shared.core.fragments.videoplayer.UpNextVideoFragment;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * Up next after an episode: the following episode of its show.
 */
public class EpisodeUpNextFragment extends UpNextVideoFragment {

    @Override
    public void loadUpNextVideo() {
        // Where the current video sits in its show's episodes decides the next one; if it is not
        // listed, the first episode follows.
        loadUpNextVideoFromList(getVideoToPlay().getLinksHref(RelEnum.MORE_EPISODES));
    }
}
