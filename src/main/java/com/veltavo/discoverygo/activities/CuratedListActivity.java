/*
 * Shows the videos of one curated list. onCreate reads the list URL from the intent, and
 * onPostCreate checks it and puts a list fragment for that URL into the container. A selected
 * video opens the player together with the id of the list it came from.
 */
package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.ErrorType;
import app.core.shared.fragments.BaseListFragment;

import android.os.Bundle;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

/**
 * The videos of one curated list, from the list's URL.
 */
public class CuratedListActivity extends BaseActivity implements BaseListFragment.ItemSelectedListener {

    public static final String BUNDLE_HREF = "href";

    public String mHref;
    public BaseListFragment mListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        // Null when the starter left out the extra; validateBundles turns that into an error view
        // instead of a list.
        mHref = getIntent().getStringExtra(BUNDLE_HREF);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate, so mHref has already been read from the intent.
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
        // Kept in a field because onItemSelected reads the loaded list's id from it.
        mListFragment = BaseListFragment.newInstance(mHref, Video.class);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_list, mListFragment).commit();
    }

    @Override
    public void onItemSelected(ContentModel item) {
        gotoVideoPlayerPage(new VodVideoPlayerViewModel((Video) item, false, mListFragment.mList.id));
    }
}
