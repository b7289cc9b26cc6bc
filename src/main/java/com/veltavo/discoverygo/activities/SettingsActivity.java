package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;

import android.os.Bundle;

import com.veltavo.tlcgo.R;

/**
 * The settings rows.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        addSettingsRows();
    }

    public void addSettingsRows() {
        throw new UnsupportedOperationException();
    }
}
