package app.client.core.fragments.home;

import android.view.View;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.api.Network;

/**
 * A network entry: selects its network, and with several networks has the host show it; with one,
 * the selection itself asks the host for home.
 */
public class NetworkSelectedListener extends NavigationClickListener {

    public Network mNetwork;

    public NetworkSelectedListener(HomeNavigationFragment fragment, Network network) {
        super(fragment);
        mNetwork = network;
    }

    @Override
    public void onClick(View view) {
        // The network is always selected first. The host is told only when there are several
        // entries.
        HomeNavigationFragment.onNetworkSelected(mFragment, mNetwork);
        if (DiscoveryApplication.mInstance.hasMultipleEntries()) {
            // mNetwork is null for the aggregate entry.
            mFragment.mNetworkChangedListener.onNetworkChanged(mNetwork);
        }
    }
}
