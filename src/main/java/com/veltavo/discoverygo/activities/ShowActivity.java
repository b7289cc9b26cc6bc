package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.ErrorType;

import android.os.Bundle;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.tlcgo.R;

/**
 * One show, given as an object or by its id, optionally at a season: its name, description,
 * info buttons and episodes.
 */
public class ShowActivity extends BaseActivity {

    public static final String BUNDLE_SHOW = "show";
    public static final String BUNDLE_SHOW_ID = "show_id";
    public static final String BUNDLE_SEASON_ID = "season_id";

    public Show mShow;
    public String mShowId;
    public String mSeasonId;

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

    public void loadShow() {
        throw new UnsupportedOperationException();
    }
}
