/*
 * Handles a click on the watch-live navigation row by starting the live streams screen from the
 * navigation fragment. The intent carries no extras.
 */
package app.client.core.fragments.home;

import android.content.Intent;
import android.view.View;

import com.veltavo.discoverygo.activities.LiveStreamsActivity;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The watch-live entry: opens the live streams.
 */
public class WatchLiveClickListener extends NavigationClickListener {

    public WatchLiveClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        mFragment.startActivity(new Intent(mFragment.getActivity(), LiveStreamsActivity.class));
    }
}
