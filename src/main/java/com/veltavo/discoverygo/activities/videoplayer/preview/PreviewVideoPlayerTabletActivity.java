/*
 * Tablet player for a show preview that shows the show's metadata beside the video. onCreate reads
 * the Show from the intent extras. validateBundles then requires both that show and the base
 * class's video. onRetry fills the metadata container, found in onPostCreate and released in
 * onDestroy, with a fragment built from the show. Control visibility and the info button do
 * nothing on this screen.
 */
package com.veltavo.discoverygo.activities.videoplayer.preview;

import app.base.util.args.LogMessageBuilder;
import app.shared.core.activities.videoplayer.preview.BasePreviewVideoPlayerActivity;
import app.core.shared.enums.ErrorType;
import app.shared.core.fragments.videoplayer.preview.ShowPreviewMetadataFragment;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.tlcgo.R;

public class PreviewVideoPlayerTabletActivity extends BasePreviewVideoPlayerActivity {
    public static final String BUNDLE_SHOW = "preview_show";
    public static final String TAG = AppLogger.getTag(PreviewVideoPlayerTabletActivity.class);
    public FrameLayout mPreviewMetadataContainer;
    public Show mShow;
    public ShowPreviewMetadataFragment mShowPreviewMetadataFragment;

    /**
     * Empty and not calling super, so the base reactions to controls showing and hiding do not run
     * here.
     */
    @Override
    public void onControlsShown() {
    }

    @Override
    public void onControlsHidden() {
    }

    @Override
    public void onInfoButtonClicked() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras mShow stays null, and validateBundles reports it.
        if (extras != null) {
            this.mShow = extras.getParcelable(BUNDLE_SHOW);
        }
    }

    @Override
    public void onDestroy() {
        this.mPreviewMetadataContainer = null;
        this.mShowPreviewMetadataFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        this.mPreviewMetadataContainer = (FrameLayout) findViewById(R.id.container_show_preview_metadata);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean validateBundles() {
        AppLogger.debug("validateBundles");
        // The show is checked first, so when both are missing only the show error is shown and
        // tracked.
        if (this.mShow == null) {
            showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, "Show bundle is null");
            return false;
        }
        AppLogger.debug("validateBundles");
        if (this.mVideo != null) {
            return true;
        }
        showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, "Video bundle is null");
        return false;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A new fragment is built on every retry, after the base retry, and replaces whatever the
        // container held.
        this.mShowPreviewMetadataFragment = new ShowPreviewMetadataFragment();
        LogMessageBuilder.putParcelableArgument(ShowPreviewMetadataFragment.ARG_PREVIEW_SHOW, this.mShow, this.mShowPreviewMetadataFragment);
        if (this.mShowPreviewMetadataFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(this.mPreviewMetadataContainer.getId(), this.mShowPreviewMetadataFragment, "ShowPreviewMetadataFragment").commit();
        }
    }
}
