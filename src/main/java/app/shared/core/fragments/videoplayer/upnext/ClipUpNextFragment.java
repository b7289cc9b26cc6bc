package app.shared.core.fragments.videoplayer.upnext;

import app.shared.core.fragments.videoplayer.UpNextVideoFragment;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * Up next after a clip of a curated list: the following one of the clip's related clips.
 */
public class ClipUpNextFragment extends UpNextVideoFragment {

    @Override
    public void loadUpNextVideo() {
        // Where the current clip sits among its related clips decides the next one; if it is not
        // listed, the first clip follows.
        loadUpNextVideoFromList(getVideoToPlay().getLinksHref(RelEnum.RELATED_CLIPS));
    }
}
