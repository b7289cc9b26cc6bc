/*
 * Builds the home row of the navigation with the home title and the white home icon; a click goes
 * to its HomeClickListener.
 */
package app.client.core.controls.navigation.items;

import app.client.core.controls.navigation.base.NavigationItem;
import app.client.core.fragments.home.HomeClickListener;
import app.core.shared.enums.DeviceForm;

import android.view.View;
import android.view.ViewGroup;

import com.veltavo.tlcgo.R;

/**
 * The home entry of the navigation.
 */
public class HomeNavigationItem extends NavigationItem {

    public DeviceForm mDeviceForm;
    /**
     * Passed to createTitledView as the row's click listener, so clicking the row runs it.
     */
    public HomeClickListener mClickListener;

    public HomeNavigationItem(DeviceForm deviceForm, HomeClickListener clickListener) {
        mDeviceForm = deviceForm;
        mClickListener = clickListener;
    }

    @Override
    public View createView(ViewGroup parent) {
        return createTitledView(parent, parent.getContext().getString(R.string.navigation_home), R.drawable.ic_home_icon_white, mClickListener);
    }
}
