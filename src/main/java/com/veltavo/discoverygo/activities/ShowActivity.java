package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;
import app.core.shared.fragments.BaseListFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.veltavo.discoverygo.models.api.Season;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

/**
 * One show, given as an object or by its id, optionally at a season: its name, description,
 * info buttons and episodes.
 */
public class ShowActivity extends BaseActivity implements BaseListFragment.ItemSelectedListener {

    public static final String BUNDLE_SHOW = "show";
    public static final String BUNDLE_SHOW_ID = "show_id";
    public static final String BUNDLE_SEASON_ID = "season_id";

    public Show mShow;
    public String mShowId;
    public String mSeasonId;
    public ApiClient mApiClient = new ApiClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show);

        Bundle bundle = getIntent().getExtras();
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
        showLoaderView();
        if (mShow == null) {
            mApiClient.get(this, ConfigManager.getInstance().getLink(RelEnum.SHOW_WITH_ID).replace("{showId}", mShowId), Show.class, new VideoTask.Callback<Show>() {
                @Override
                public void onLoaded(Show show) {
                    mShow = show;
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
        mApiClient.getItems(this, mShow.getLinksHref(RelEnum.SEASONS), Season.class, new VideoTask.Callback<ApiClient.Items<Season>>() {
            @Override
            public void onLoaded(ApiClient.Items<Season> seasons) {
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
        showContentView();
        loadShow();
    }

    @Override
    public void onDestroy() {
        mApiClient.cancel();
        super.onDestroy();
    }

    @Override
    public void onItemSelected(ContentModel item) {
        gotoVideoPlayerPage(new VodVideoPlayerViewModel((Video) item, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES, mShow.getId()));
    }
}
