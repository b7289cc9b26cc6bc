package app.client.core.fragments.home;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The foot of the navigation.
 */
public class FooterClickListener extends NavigationClickListener {

    public FooterClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException();
    }
}
