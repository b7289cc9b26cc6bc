package app.shared.core.fragments.videoplayer.preview;

import androidx.fragment.app.Fragment;

/**
 * The tablet preview player's panel with the previewed show's details.
 */
public class ShowPreviewMetadataFragment extends Fragment {

    /**
     * Argument: the Show being previewed.
     */
    public static final String ARG_PREVIEW_SHOW = "bundle_preview_show";
}
