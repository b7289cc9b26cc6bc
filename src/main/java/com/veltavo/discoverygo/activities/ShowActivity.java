/*
 * Opens a show from intent extras given either as a Show or as its id, with an optional season id.
 * loadShow fetches a missing show first and calls itself again. It then fills the header views and
 * lozenges and loads the seasons, so the chosen season's episode list can be put in place. One
 * ApiClient serves every request and is cancelled in onDestroy. The lozenge buttons and episode
 * clicks read mShow, so they act on the show loaded at that moment.
 */
package com.veltavo.discoverygo.activities;

import app.client.core.interfaces.listeners.ShowInfoButtonsClickListener;
import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.DeviceForm;
import app.core.shared.enums.ErrorType;
import app.core.shared.fragments.BaseListFragment;
import app.shared.core.helpers.data.FavoriteShowsManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerTabletActivity;
import com.veltavo.discoverygo.controls.views.ShowInfoLozengesView;
import com.veltavo.discoverygo.models.api.Season;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

/**
 * One show, given as an object or by its id, optionally at a season: its name, description,
 * info buttons, more shows and episodes.
 */
public class ShowActivity extends BaseActivity implements BaseListFragment.ItemSelectedListener, ShowInfoButtonsClickListener {

    public static final String BUNDLE_SHOW = "show";
    public static final String BUNDLE_SHOW_ID = "show_id";
    public static final String BUNDLE_SEASON_ID = "season_id";

    /**
     * Either mShow or mShowId must be set; validateBundles shows an error view when both are null.
     */
    public Show mShow;
    public String mShowId;
    /**
     * When it is null or matches no season, the first season is shown.
     */
    public String mSeasonId;
    /**
     * A single client carries the show, season and preview requests, so onDestroy cancels them all
     * at once.
     */
    public ApiClient mApiClient = new ApiClient();
    public ShowInfoLozengesView mLozenges;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show);
        mLozenges = (ShowInfoLozengesView) findViewById(R.id.lozenges_show);
        mLozenges.setShowInfoButtonsClickListener(this);
        // The listener is always set; loadShow hides the button when the show has no more-shows
        // link.
        findViewById(R.id.btn_more_shows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShowActivity.this, MoreShowsActivity.class).putExtra(MoreShowsActivity.BUNDLE_SHOW, mShow));
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras all three fields stay null, which validateBundles then rejects.
        if (bundle != null) {
            mShow = bundle.getParcelable(BUNDLE_SHOW);
            mShowId = bundle.getString(BUNDLE_SHOW_ID);
            mSeasonId = bundle.getString(BUNDLE_SEASON_ID);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (validateBundles()) {
            loadShow();
        }
    }

    @Override
    public boolean validateBundles() {
        if (mShow == null && mShowId == null) {
            showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Show bundle is null");
            return false;
        }
        return true;
    }

    /**
     * Loads the show when only its id is given, then its seasons, and lists the episodes of the
     * given season, or of the first.
     */
    public void loadShow() {
        // The loader is shown on both passes, including the second call made after the show has
        // been fetched.
        showLoaderView();
        if (mShow == null) {
            // The show id replaces the "{showId}" placeholder in the config's link template.
            mApiClient.get(this, ConfigManager.getInstance().getLink(RelEnum.SHOW_WITH_ID).replace("{showId}", mShowId), Show.class, new VideoTask.Callback<Show>() {
                @Override
                public void onLoaded(Show show) {
                    mShow = show;
                    // On this second pass mShow is set, so the fetch branch is skipped and the
                    // details are filled.
                    loadShow();
                }

                @Override
                public void onFailed(Exception e) {
                    showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Show");
                }
            });
            return;
        }
        ((TextView) findViewById(R.id.txt_show_name)).setText(mShow.getName());
        ((TextView) findViewById(R.id.txt_show_description)).setText(mShow.getDescription());
        mLozenges.setContentItem(mShow);
        // The favourite state is read from the favourites store by show id, not from the show
        // object.
        mLozenges.setFavoriteDisplay(FavoriteShowsManager.getInstance().isFavorite(this, mShow.getId()));
        // The preview text and the more-shows button appear only when the show carries the
        // matching link.
        mLozenges.setPreviewTextVisibility(mShow.getLinksHref(RelEnum.PREVIEWS) == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_more_shows).setVisibility(mShow.getLinksHref(RelEnum.MORE_SHOWS) == null ? View.GONE : View.VISIBLE);
        mApiClient.getItems(this, mShow.getLinksHref(RelEnum.SEASONS), Season.class, new VideoTask.Callback<ApiClient.Items<Season>>() {
            @Override
            public void onLoaded(ApiClient.Items<Season> seasons) {
                // Starts from the first season, and the loop takes any season whose id equals
                // mSeasonId; with several matches the last one wins. Example: seasons s1, s2, s3
                // with mSeasonId "s2" give s2, and "s9" leaves s1. TextUtils.equals treats two
                // nulls as equal, so with no season id given, a season whose id is null is chosen.
                Season season = seasons.items.get(0);
                for (Season item : seasons.items) {
                    if (TextUtils.equals(item.getId(), mSeasonId)) {
                        season = item;
                    }
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_episodes, BaseListFragment.newInstance(season.getLinksHref(RelEnum.EPISODES), Video.class))
                        .commit();
            }

            @Override
            public void onFailed(Exception e) {
                showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Seasons");
            }
        });
    }

    /**
     * A failed load of the show or its seasons loads them again.
     */
    @Override
    public void onRetry() {
        // The content view comes back before the reload, and loadShow then shows the loader.
        showContentView();
        loadShow();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the base class tears the activity down.
        mApiClient.cancel();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(ContentModel item) {
        // The picked episode goes to the player with the MOREEPISODES up-next mode and the show
        // id.
        gotoVideoPlayerPage(new VodVideoPlayerViewModel((Video) item, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES, mShow.getId()));
    }

    @Override
    public void onInfoClicked() {
        new AlertDialog.Builder(this).setTitle(mShow.getName()).setMessage(mShow.getDescription()).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onShareClicked() {
        // The show's name is shared as the subject and its social URL as the text, through the
        // system chooser.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mShow.getName())
                .putExtra(Intent.EXTRA_TEXT, mShow.getSocialUrl());
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    /**
     * Plays the first of the show's previews in the preview player, beside the show.
     */
    @Override
    public void onPreviewClicked() {
        mApiClient.getItems(this, mShow.getLinksHref(RelEnum.PREVIEWS), Video.class, new VideoTask.Callback<ApiClient.Items<Video>>() {
            @Override
            public void onLoaded(ApiClient.Items<Video> previews) {
                // Tablet and phone each have their own preview player. The show is passed under
                // the tablet player's key whichever player is chosen.
                Class<?> player = getDeviceForm() == DeviceForm.Tablet ? PreviewVideoPlayerTabletActivity.class : PreviewVideoPlayerPhoneActivity.class;
                startActivity(new Intent(ShowActivity.this, player)
                        .putExtra(BUNDLE_VIDEO_PLAYER_VIEW_MODEL, new VodVideoPlayerViewModel(previews.items.get(0), false, VodVideoPlayerViewModel.UpNextType.SHOW_PREVIEW, mShow.getId()))
                        .putExtra(PreviewVideoPlayerTabletActivity.BUNDLE_SHOW, mShow));
            }

            @Override
            public void onFailed(Exception e) {
                showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Previews");
            }
        });
    }

    @Override
    public void onFavoriteClicked(boolean isFavorite) {
        // Stores the lozenges' new favourite state for the whole show object.
        FavoriteShowsManager.getInstance().setFavorite(this, mShow, isFavorite);
    }
}
