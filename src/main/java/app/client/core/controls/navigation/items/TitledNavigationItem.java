/*
 * Builds a navigation row from a title string resource and an icon resource, resolving the title
 * against the parent's context when the view is built. Clicks go to the given
 * NavigationClickListener subclass.
 */
package app.client.core.controls.navigation.items;

import app.client.core.controls.navigation.base.NavigationItem;
import app.client.core.fragments.home.NavigationClickListener;
import app.core.shared.enums.DeviceForm;

import android.view.View;
import android.view.ViewGroup;

/**
 * A navigation entry with a title and an icon.
 */
public class TitledNavigationItem extends NavigationItem {

    /**
     * A string resource id, looked up only in createView.
     */
    public int mTitleRes;
    /**
     * 0 leaves the row without an icon.
     */
    public int mIconRes;
    public DeviceForm mDeviceForm;
    public NavigationClickListener mClickListener;

    public TitledNavigationItem(int titleRes, int iconRes, DeviceForm deviceForm, NavigationClickListener clickListener) {
        mTitleRes = titleRes;
        mIconRes = iconRes;
        mDeviceForm = deviceForm;
        mClickListener = clickListener;
    }

    @Override
    public View createView(ViewGroup parent) {
        return createTitledView(parent, parent.getContext().getString(mTitleRes), mIconRes, mClickListener);
    }
}
