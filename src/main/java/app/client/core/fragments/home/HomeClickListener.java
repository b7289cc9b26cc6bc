package app.client.core.fragments.home;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The home entry: selects the aggregate of all networks, the null network.
 */
public class HomeClickListener extends NetworkSelectedListener {

    public HomeClickListener(HomeNavigationFragment fragment) {
        // A null network stands for all networks.
        super(fragment, null);
    }
}
