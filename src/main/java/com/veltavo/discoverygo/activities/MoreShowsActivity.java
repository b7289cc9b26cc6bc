/*
 * Shows the shows linked from one show and opens a show page when the user picks one. The Show
 * arrives as a parcelable extra in onCreate. onPostCreate validates it, sets up the action bar and
 * hands the show's MORE_SHOWS link to a new MoreShowsFragment as an argument. The fragment
 * reference is kept for onRetry and cleared in onDestroy.
 */
package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.ErrorType;
import app.core.shared.fragments.MoreShowsFragment;
import app.core.shared.interfaces.listeners.MoreShowsListener;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.tlcgo.R;

public class MoreShowsActivity extends BaseActivity implements MoreShowsListener {

    public static final String BUNDLE_SHOW = "show";

    public String TAG = AppLogger.getTag(MoreShowsActivity.class);

    public Show mShow;
    public MoreShowsFragment mMoreShowsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_shows);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // mShow stays null when there are no extras, which validateBundles then reports.
            mShow = bundle.getParcelable(BUNDLE_SHOW);
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.info("onDestroy");

        mMoreShowsFragment = null;

        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // With no Show, the error view from validateBundles stays up and no fragment is created;
        // the activity itself is not finished.
        if (!validateBundles()) {
            AppLogger.warning("onPostCreate.validateBundles = false");
            return;
        }

        // The toolbar is installed without a null check; if no support action bar results, the
        // method throws.
        setSupportActionBar(getToolbar());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setTitle(R.string.more_shows_title);

        } else {
            throw new NullPointerException("Toolbar is missing");
        }

        // mShow is non-null here because validateBundles passed; the href is forwarded unchanged
        // under ARG_MORE_SHOWS_HREF.
        String moreShowsUrl = mShow.getLinksHref(RelEnum.MORE_SHOWS);

        MoreShowsFragment moreShowsFragment = new MoreShowsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MoreShowsFragment.ARG_MORE_SHOWS_HREF, moreShowsUrl);
        moreShowsFragment.setArguments(bundle);
        mMoreShowsFragment = moreShowsFragment;

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_more_shows, mMoreShowsFragment)
                .commit();
    }

    @Override
    public boolean validateBundles() {
        AppLogger.debug("validateBundles");

        if (mShow == null) {
            showAndTrackErrorView(ErrorType.MORE_SHOWS_ERROR, "Show bundle is null");
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void onRetry() {
        showContentView();

        // If the fragment was never created, as after a failed validation, retry shows the error
        // view again instead of reloading.
        if (mMoreShowsFragment != null) {
            mMoreShowsFragment.reload();

        } else {
            showAndTrackErrorView(ErrorType.MORE_SHOWS_ERROR, "Fragment missing");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The affiliate menu is built with false as its second argument, and onPrepareOptionsMenu
        // refreshes it before the menu is displayed.
        createMenuForAffiliate(menu, false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        prepareMenuWithAffiliate();

        // Returns true whatever super returned, so the menu is shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up button takes the same animated exit as back.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    // *********************************************************************************************
    // MoreShowsListener
    // *********************************************************************************************

    @Override
    public void onShowSelected(Show show) {
        // A picked show opens its show page, and this activity stays on the back stack.
        gotoShowPage(show);
    }

}
