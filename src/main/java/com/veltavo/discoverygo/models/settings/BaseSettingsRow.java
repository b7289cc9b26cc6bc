/*
 * Common base for settings list rows: it holds a title that subclasses set in their constructors,
 * and each subclass reports the SettingsRowType it renders as.
 */
package com.veltavo.discoverygo.models.settings;

import lib.app.go.settings.SettingsRowType;

abstract public class BaseSettingsRow {
    public String mTitle;

    /**
     * Get the @SettingsRowType
     *
     * @return this classes type
     */
    abstract public SettingsRowType getSettingsType();

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
