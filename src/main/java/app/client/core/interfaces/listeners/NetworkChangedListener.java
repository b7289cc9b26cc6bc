package app.client.core.interfaces.listeners;

import com.veltavo.discoverygo.models.api.Network;

/**
 * Implemented by the activity that hosts the home navigation, which shows the networks: told which
 * network was picked, null for all of them.
 */
public interface NetworkChangedListener {

    /**
     * Null means all networks together, not a missing network.
     */
    void onNetworkChanged(Network network);
}
