/*
 * Handles a click on the shows navigation row by asking the hosting BaseActivity for all shows;
 * the 0 passed selects sorting by name.
 */
package app.client.core.fragments.home;

import app.core.shared.activities.BaseActivity;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The shows entry: opens all shows sorted by name.
 */
public class ShowsClickListener extends NavigationClickListener {

    public ShowsClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) mFragment.getActivity()).gotoHomeAllShowsPage(0);
    }
}
