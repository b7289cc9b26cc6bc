package app.shared.core.activities.videoplayer.vod;

import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;

import android.widget.ImageView;

import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * A player of on-demand videos, started with a VodVideoPlayerViewModel.
 */
public abstract class BaseVodVideoPlayerActivity extends BaseVideoPlayerActivity {

    /**
     * The player's affiliate (TV provider) logo was clicked.
     */
    public abstract void onAffiliateImageClicked(ImageView imageView);

    public void imageAffiliateClickHandler(ImageView imageView) {
        throw new UnsupportedOperationException();
    }

    public VodVideoPlayerViewModel getVodVideoPlayerViewModel() {
        return (VodVideoPlayerViewModel) mVideoPlayerViewModel;
    }
}
