/*
 * Settings row that carries only a title and reports itself as a HEADER, with no click or toggle
 * behaviour.
 */
package com.veltavo.discoverygo.models.settings;

import lib.app.go.settings.SettingsRowType;

public class SettingsHeaderRow extends BaseSettingsRow {

    public SettingsHeaderRow(String title) {
        mTitle = title;
    }

    @Override
    public SettingsRowType getSettingsType() {
        return SettingsRowType.HEADER;
    }
}
