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
    private List<NavigationItem> mItems;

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
        // A ScrollView holds one direct child, so all item views go into this column.
        addView(mItemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the items' views again, so that they show the app's present state.
     */
    public void invalidateLayout() {
        // Before the first setItems there is nothing to rebuild.
        if (mItems != null) {
            setItems(mItems);
        }
    }

    /**
     * Replaces the shown items with the views of the given ones, in their order.
     */
    public void setItems(List<NavigationItem> items) {
        // The list is stored as given, so invalidateLayout rebuilds from whatever the caller's
        // list holds then.
        mItems = items;
        mItemsLayout.removeAllViews();
        for (NavigationItem item : items) {
            // Every item creates a new view on each call; the old views were removed above.
            mItemsLayout.addView(item.createView(mItemsLayout));
        }
    }
}
