package app.shared.core.activities.videoplayer.vod;

import app.core.base.session.AuthSessionManager;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.media.core.util.AppLogger;
import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.veltavo.discoverygo.models.api.Settings;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * A player of on-demand videos, started with a VodVideoPlayerViewModel.
 */
public abstract class BaseVodVideoPlayerActivity extends BaseVideoPlayerActivity {

    /**
     * The player's affiliate (TV provider) logo was clicked.
     */
    public abstract void onAffiliateImageClicked(ImageView imageView);

    /**
     * Opens the signed-in affiliate's own page, whose link the app settings keep beside its logo
     * (key "<affiliate id>_siteUrl"); signed out, the image is hidden.
     */
    public void imageAffiliateClickHandler(final ImageView imageView) {
        // Signed out, there is no affiliate page to open, so the logo is hidden instead.
        if (AuthSessionManager.getInstance().getUser(this) == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // The affiliate id is read at click time and captured for the callback.
        final String affiliateId = AuthSessionManager.getInstance().getAffiliateId();
        new ApiClient().get(this, ConfigManager.getInstance().getLink(RelEnum.SETTINGS), Settings.class, new VideoTask.Callback<Settings>() {
            @Override
            public void onLoaded(Settings settings) {
                // The link is stored under the affiliate id plus "_siteUrl", e.g. id "abc" looks
                // up "abc_siteUrl". With no entry, nothing opens.
                Object siteUrl = settings.getEntries().getAffiliates().getLogoMap().get(affiliateId + "_siteUrl");
                if (siteUrl != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl.toString())));
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A failed settings load is only logged, so the click has no visible effect.
                AppLogger.error(String.format("Settings failed to load: %s", e));
            }
        });
    }

    /**
     * Holds only while mVideoPlayerViewModel is a VodVideoPlayerViewModel; any other model makes
     * the cast throw.
     */
    public VodVideoPlayerViewModel getVodVideoPlayerViewModel() {
        return (VodVideoPlayerViewModel) mVideoPlayerViewModel;
    }

    /**
     * Plays the video in this player, as the next of the same kind, autoplayed and continuous.
     */
    public void playUpNextVideo(Video video) {
        VodVideoPlayerViewModel viewModel = getVodVideoPlayerViewModel();
        // Keeps the current up-next type and the show the player came from, so the next pick comes
        // from the same kind of list.
        mVideoPlayerViewModel = new VodVideoPlayerViewModel(video, false, viewModel.getUpNextType(), viewModel.mComingFromShowId, true, true);
        mVideo = video;
        // The model and the video are replaced before onRetry runs with them.
        onRetry();
    }
}
