package app.client.core.controls.navigation.items;

import app.client.core.controls.navigation.base.NavigationItem;
import app.core.shared.enums.DeviceForm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltavo.tlcgo.R;

/**
 * The head of the home navigation: the app's name over a drop shadow that starts hidden.
 */
public class HeaderNavigationItem extends NavigationItem {

    public DeviceForm mDeviceForm;

    public HeaderNavigationItem(DeviceForm deviceForm) {
        mDeviceForm = deviceForm;
    }

    @Override
    public View createView(ViewGroup parent) {
        // With false, the parent's layout params apply but nothing is attached yet. The caller
        // adds the view.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_header_item, parent, false);
    }
}
