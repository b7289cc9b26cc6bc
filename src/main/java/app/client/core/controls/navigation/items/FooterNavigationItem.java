package app.client.core.controls.navigation.items;

import app.client.core.controls.navigation.base.NavigationItem;
import app.client.core.fragments.home.FooterClickListener;

import android.view.View;
import android.view.ViewGroup;

/**
 * The foot of the navigation: a blank clickable strip.
 */
public class FooterNavigationItem extends NavigationItem {

    public FooterClickListener mClickListener;

    public FooterNavigationItem(FooterClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View createView(ViewGroup parent) {
        int height = (int) (48 * parent.getContext().getResources().getDisplayMetrics().density);

        View view = new View(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(mClickListener);
        return view;
    }
}
