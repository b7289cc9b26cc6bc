package app.client.core.data.tasks;

import app.client.core.fragments.home.NetworksLoadListener;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.media.core.util.AppLogger;

import android.app.Activity;

import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The networks catalogue, one for the whole app, and its loader. It also remembers which networks
 * were visited while the app runs.
 */
public class NetworksTask extends ApiClient {

    /**
     * The lists are static, so every instance shares them. getInstance simply gives one of them.
     */
    private static final NetworksTask sInstance = new NetworksTask();
    /**
     * Filled only by execute, and empty until the first load succeeds.
     */
    private static final List<Network> sNetworks = new ArrayList<>();
    // A null id stands for the null (aggregate) network.
    private static final Set<String> sVisitedNetworkIds = new HashSet<>();

    public NetworksTask() {
    }

    public static NetworksTask getInstance() {
        return sInstance;
    }

    /**
     * This is the live list, not a copy, and its contents change on each load.
     */
    public List<Network> getNetworks() {
        return sNetworks;
    }

    /**
     * Returns null when no network has the id.
     */
    public Network findById(String id) {
        for (Network network : sNetworks) {
            // Networks without an id never match, and a null id finds nothing.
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

    /**
     * Loads the networks into the catalogue and then tells the listener, unless cancelled.
     */
    public void execute(Activity activity, NetworksLoadListener listener) {
        getItems(activity, ConfigManager.getInstance().getLink(RelEnum.NETWORKS), Network.class, new VideoTask.Callback<Items<Network>>() {
            @Override
            public void onLoaded(Items<Network> networks) {
                // A load replaces the whole list rather than adding to it.
                sNetworks.clear();
                sNetworks.addAll(networks.items);
                listener.onNetworksLoaded();
            }

            @Override
            public void onFailed(Exception e) {
                // A failure keeps the previous networks and never tells the listener.
                AppLogger.error(String.format("Networks failed to load: %s", e));
            }
        });
    }

    /**
     * A null network is the aggregate entry.
     */
    public boolean isNetworkVisited(Network network) {
        // Visits are kept in memory only, so they are forgotten when the process ends.
        return sVisitedNetworkIds.contains(getVisitedId(network));
    }

    public void markNetworkVisited(Network network) {
        sVisitedNetworkIds.add(getVisitedId(network));
    }

    private static String getVisitedId(Network network) {
        // A network whose id is null counts as the same visit as the null network.
        return network == null ? null : network.getId();
    }
}
