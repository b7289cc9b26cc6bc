/*
 * Handles a click on the settings navigation row by starting the settings screen from the
 * navigation fragment, with its activity as the intent's context.
 */
package app.client.core.fragments.home;

import android.content.Intent;
import android.view.View;

import com.veltavo.discoverygo.activities.SettingsActivity;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The settings entry: opens the settings.
 */
public class SettingsClickListener extends NavigationClickListener {

    public SettingsClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        mFragment.startActivity(new Intent(mFragment.getActivity(), SettingsActivity.class));
    }
}
