/*
 * Settings row that acts as a button: it wraps a caller's two-argument listener in a standard view
 * click listener that also hands over the row's URL.
 */
package com.veltavo.discoverygo.models.settings;

import lib.app.go.settings.SettingsRowType;

import android.view.View;

public class SettingsButtonRow extends BaseSettingsRow {

    public View.OnClickListener mClickListener;
    public String mUrl;

    public SettingsButtonRow(String title, final SettingsButtonRowOnClickListener clickListener, String url) {
        mTitle = title;
        mUrl = url;
        // The wrapper reads mUrl when the click happens, not when it is built; a null
        // clickListener turns every click into a no-op.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, mUrl);
                }
            }
        };
    }

    @Override
    public SettingsRowType getSettingsType() {
        return SettingsRowType.BUTTON;
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public String getUrl() {
        return mUrl;
    }

    public interface SettingsButtonRowOnClickListener {
        void onClick(View v, String url);
    }
}
