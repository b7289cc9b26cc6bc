package com.veltavo.discoverygo.activities;

import app.client.core.interfaces.listeners.HomeNavigationListener;
import app.client.core.interfaces.listeners.NetworkChangedListener;
import app.core.shared.activities.BaseActivity;

import android.os.Bundle;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.tlcgo.R;

/**
 * The launcher screen: the navigation beside one page, home (0), all shows (1) sorted by name (0)
 * or air date (1), or genres (2).
 */
public class HomeActivity extends BaseActivity implements HomeNavigationListener, NetworkChangedListener {

    public static final String BUNDLE_PAGE = "page";
    public static final String BUNDLE_SORT = "sort";

    public static final int PAGE_HOME = 0;
    public static final int PAGE_ALL_SHOWS = 1;
    public static final int PAGE_GENRES = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_home_navigation, new HomeNavigationFragment())
                    .commit();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        showPage(getIntent().getIntExtra(BUNDLE_PAGE, PAGE_HOME), getIntent().getIntExtra(BUNDLE_SORT, 0));
    }

    public void showPage(int page, int sortIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onNetworkAlreadySelected() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onHomeNavigationRequested() {
        throw new UnsupportedOperationException();
    }
}
