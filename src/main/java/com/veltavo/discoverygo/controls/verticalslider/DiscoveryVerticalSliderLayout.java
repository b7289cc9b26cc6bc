package com.veltavo.discoverygo.controls.verticalslider;

import app.client.core.controls.navigation.base.NavigationItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

/**
 * A vertical scrolling column of navigation items.
 */
public class DiscoveryVerticalSliderLayout extends ScrollView {

    private LinearLayout mItemsLayout;

    public DiscoveryVerticalSliderLayout(Context context) {
        super(context);
        init();
    }

    public DiscoveryVerticalSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoveryVerticalSliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mItemsLayout = new LinearLayout(getContext());
        mItemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lays the items out and draws them again.
     */
    public void invalidateLayout() {
        requestLayout();
        invalidate();
    }

    /**
     * Replaces the shown items with the views of the given ones, in their order.
     */
    public void setItems(List<NavigationItem> items) {
        mItemsLayout.removeAllViews();
        for (NavigationItem item : items) {
            mItemsLayout.addView(item.createView(mItemsLayout));
        }
    }
}
