/*
 * Stacks settings row views in a LinearLayout, building each view from a BaseSettingsRow through
 * SettingsRowViewFactory.
 */
package com.veltavo.discoverygo.controls.views.settings;

import app.client.core.data.SettingsRowViewFactory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veltavo.discoverygo.models.settings.BaseSettingsRow;

/**
 * A linear layout that holds the views built for settings rows.
 */
public class SettingsLinearLayout extends LinearLayout {

    public SettingsLinearLayout(Context context) {
        super(context, null, 0);
        invalidateLayout();
    }

    public SettingsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        invalidateLayout();
    }

    public SettingsLinearLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        invalidateLayout();
    }

    /**
     * Only requests a redraw; each constructor calls it once.
     */
    public void invalidateLayout() {
        invalidate();
    }

    /**
     * Rows appear in the order they are added, because each new view is appended after the
     * existing children.
     */
    public void addSettingsRow(BaseSettingsRow row) {
        View view = SettingsRowViewFactory.createView(getContext(), row);
        addView(view);
    }
}
