package app.client.core.fragments.home;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * Told by NetworksTask when the networks have loaded; the navigation fragment then builds its
 * entries.
 */
public class NetworksLoadListener {

    public HomeNavigationFragment mFragment;

    public NetworksLoadListener(HomeNavigationFragment fragment) {
        mFragment = fragment;
    }

    public void onNetworksLoaded() {
        // Called only after the catalogue has been filled, never on failure.
        mFragment.onFragmentDataLoaded();
    }
}
