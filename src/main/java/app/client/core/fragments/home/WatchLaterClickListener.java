/*
 * Handles a click on the watch-later navigation row by opening the my-videos screen on the
 * watchlist, through the base listener's helper.
 */
package app.client.core.fragments.home;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

/**
 * The watch-later entry: opens that list of my videos.
 */
public class WatchLaterClickListener extends NavigationClickListener {

    public WatchLaterClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        startMyVideosActivity(MyVideosTypeEnum.WATCHLIST);
    }
}
