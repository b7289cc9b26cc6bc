package app.client.core.fragments.home;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.api.Network;

/**
 * A network entry: selects its network.
 */
public class NetworkSelectedListener extends NavigationClickListener {

    public Network mNetwork;

    public NetworkSelectedListener(HomeNavigationFragment fragment, Network network) {
        super(fragment);
        mNetwork = network;
    }

    @Override
    public void onClick(View view) {
        HomeNavigationFragment.onNetworkSelected(mFragment, mNetwork);
    }
}
