/*
 * Shows the shows of one genre. onPostCreate checks the genre URL read from the intent, a list
 * fragment of shows is loaded from it, and picking a show opens that show's page.
 */
package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.ErrorType;
import app.core.shared.fragments.BaseListFragment;

import android.os.Bundle;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.tlcgo.R;

/**
 * The shows of one genre, from the genre's URL.
 */
public class GenreShowsActivity extends BaseActivity implements BaseListFragment.ItemSelectedListener {

    public static final String BUNDLE_HREF = "href";

    public String mHref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        // Null when the extra is missing, which validateBundles reports as an error view.
        mHref = getIntent().getStringExtra(BUNDLE_HREF);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (validateBundles()) {
            showList();
        }
    }

    @Override
    public boolean validateBundles() {
        if (mHref == null) {
            showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Href bundle is null");
            return false;
        }
        return true;
    }

    public void showList() {
        // No reference to the fragment is kept, since a selection needs only the picked show.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_list, BaseListFragment.newInstance(mHref, Show.class)).commit();
    }

    @Override
    public void onItemSelected(ContentModel item) {
        gotoShowPage((Show) item);
    }
}
