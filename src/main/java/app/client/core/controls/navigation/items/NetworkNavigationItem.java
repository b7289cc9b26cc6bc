/*
 * Builds a navigation row titled with a network's name, whose click goes to that network's
 * listener. One constructor takes any network listener and no icon; the other takes an icon and a
 * HomeNetworkSelectedListener.
 */
package app.client.core.controls.navigation.items;

import app.client.core.controls.navigation.base.NavigationItem;
import app.client.core.fragments.home.HomeNetworkSelectedListener;
import app.client.core.fragments.home.NetworkSelectedListener;
import app.core.shared.enums.DeviceForm;

import android.view.View;
import android.view.ViewGroup;

import com.veltavo.discoverygo.models.api.Network;

/**
 * A network entry of the navigation, shown by the network's name, with an icon when one is given.
 */
public class NetworkNavigationItem extends NavigationItem {

    public Network mNetwork;
    public DeviceForm mDeviceForm;
    /**
     * Stays 0 with the first constructor, which createTitledView treats as no icon.
     */
    public int mIconRes;
    public NetworkSelectedListener mClickListener;

    public NetworkNavigationItem(Network network, DeviceForm deviceForm, NetworkSelectedListener clickListener) {
        mNetwork = network;
        mDeviceForm = deviceForm;
        mClickListener = clickListener;
    }

    public NetworkNavigationItem(Network network, DeviceForm deviceForm, int iconRes, HomeNetworkSelectedListener clickListener) {
        mNetwork = network;
        mDeviceForm = deviceForm;
        mIconRes = iconRes;
        mClickListener = clickListener;
    }

    @Override
    public View createView(ViewGroup parent) {
        // mNetwork must not be null here, since its name is read directly.
        return createTitledView(parent, mNetwork.getName(), mIconRes, mClickListener);
    }
}
