/*
 * A TitledNavigationItem whose listener must be a SettingsClickListener, so the row opens the
 * settings; it adds nothing else.
 */
package app.client.core.controls.navigation.items;

import app.client.core.fragments.home.SettingsClickListener;
import app.core.shared.enums.DeviceForm;

/**
 * The settings entry of the navigation.
 */
public class SettingsNavigationItem extends TitledNavigationItem {

    public SettingsNavigationItem(int titleRes, int iconRes, DeviceForm deviceForm, SettingsClickListener clickListener) {
        super(titleRes, iconRes, deviceForm, clickListener);
    }
}
