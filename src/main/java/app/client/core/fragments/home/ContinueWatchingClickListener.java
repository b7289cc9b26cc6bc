/*
 * Handles a click on the continue-watching navigation row by opening the my-videos screen on the
 * continue-watching list, through the base listener's helper.
 */
package app.client.core.fragments.home;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

/**
 * The continue-watching entry: opens that list of my videos.
 */
public class ContinueWatchingClickListener extends NavigationClickListener {

    public ContinueWatchingClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        startMyVideosActivity(MyVideosTypeEnum.CONTINUE_WATCHING);
    }
}
