/*
 * Settings row for a toggle: it carries the listener to notify of checked changes, plus a checked
 * flag that the caller sets separately.
 */
package com.veltavo.discoverygo.models.settings;

import lib.app.go.settings.SettingsRowType;

import android.widget.CompoundButton;

public class SettingsSwitchRow extends BaseSettingsRow {

    public CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    /**
     * Starts false because the constructor does not set it, so callers use setIsChecked to show
     * the current setting.
     */
    public boolean mIsChecked;

    public SettingsSwitchRow(String title,
                             CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        mTitle = title;
        mCheckedChangeListener = checkedChangeListener;
    }

    @Override
    public SettingsRowType getSettingsType() {
        return SettingsRowType.SWITCH;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return mCheckedChangeListener;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }
}
