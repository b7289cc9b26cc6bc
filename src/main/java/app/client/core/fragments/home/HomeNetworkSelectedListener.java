package app.client.core.fragments.home;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.api.Network;

/**
 * The home entry when the app has a single network: selects that network.
 */
public class HomeNetworkSelectedListener extends NetworkSelectedListener {

    public HomeNetworkSelectedListener(HomeNavigationFragment fragment, Network network) {
        // Behaves like any network entry. Only its type marks it as the home one.
        super(fragment, network);
    }
}
