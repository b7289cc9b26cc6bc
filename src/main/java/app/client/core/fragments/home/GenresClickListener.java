/*
 * Handles a click on the genres navigation row by asking the hosting activity for the genres page;
 * that activity must be a BaseActivity or the cast fails.
 */
package app.client.core.fragments.home;

import app.core.shared.activities.BaseActivity;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The genres entry: opens the genres page.
 */
public class GenresClickListener extends NavigationClickListener {

    public GenresClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) mFragment.getActivity()).gotoGenresPage();
    }
}
