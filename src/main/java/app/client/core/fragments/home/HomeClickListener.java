package app.client.core.fragments.home;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The home entry: asks the host for the home page.
 */
public class HomeClickListener extends NavigationClickListener {

    public HomeClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        HomeNavigationFragment.getHomeNavigationListener(mFragment).onHomeNavigationRequested();
    }
}
