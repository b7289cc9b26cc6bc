package app.client.core.data.tasks;

import com.veltavo.discoverygo.models.api.Network;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks catalogue, one for the whole app.
 */
public class NetworksTask {

    private static final NetworksTask sInstance = new NetworksTask();
    private static final List<Network> sNetworks = new ArrayList<>();

    public static NetworksTask getInstance() {
        return sInstance;
    }

    public List<Network> getNetworks() {
        return sNetworks;
    }

    /**
     * Returns null when no network has the id.
     */
    public Network findById(String id) {
        for (Network network : sNetworks) {
            if (network.getId() != null && network.getId().equals(id)) {
                return network;
            }
        }
        return null;
    }

    /**
     * The first network, or null while there are none.
     */
    public Network getDefault() {
        return sNetworks.isEmpty() ? null : sNetworks.get(0);
    }
}
