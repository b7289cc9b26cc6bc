package app.client.core.fragments.home;

import android.content.Intent;
import android.view.View;

import com.veltavo.discoverygo.activities.MyVideosActivity;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

/**
 * A click on an entry of the home navigation, handled for the fragment that shows it.
 */
public abstract class NavigationClickListener implements View.OnClickListener {

    public HomeNavigationFragment mFragment;

    public NavigationClickListener(HomeNavigationFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Opens the my-videos screen with the list of the given type.
     */
    protected void startMyVideosActivity(MyVideosTypeEnum type) {
        // Started from the fragment, which must be attached. The type goes as its value under the
        // screen's key.
        mFragment.startActivity(new Intent(mFragment.getActivity(), MyVideosActivity.class)
                .putExtra(MyVideosActivity.BUNDLE_MY_VIDEOS_FRAGMENT_TYPE, type.getValue()));
    }
}
