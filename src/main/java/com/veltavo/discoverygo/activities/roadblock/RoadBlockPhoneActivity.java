/*
 * Phone roadblock screen: once the base class has finished post-create setup and the launch
 * bundles pass validation, a new phone splash fragment replaces whatever is in the roadblock
 * container.
 */
package com.veltavo.discoverygo.activities.roadblock;

import app.media.core.activities.roadblock.RoadBlockActivityBase;
import app.media.core.fragments.roadblock.RoadBlockSplashPhoneFragment;
import app.media.core.util.AppLogger;

import android.os.Bundle;

import com.veltavo.tlcgo.R;

public class RoadBlockPhoneActivity extends RoadBlockActivityBase {

    public String TAG = AppLogger.getTag(RoadBlockPhoneActivity.class);

    public RoadBlockSplashPhoneFragment mRoadBlockSplashPhoneFragment;

    @Override
    public void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        // When validation fails the error is logged and no fragment is added, so the container
        // stays empty.
        if( !validateBundles() ) {
            AppLogger.error( "onPostCreate.validateBundles = false" );
            return;
        }

        mRoadBlockSplashPhoneFragment = new RoadBlockSplashPhoneFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        getContainerId(),
                        mRoadBlockSplashPhoneFragment
                )
                .commit();
    }

    /**
     * Container that receives the splash fragment in onPostCreate.
     */
    public int getContainerId() {
        return R.id.container_roadblock;
    }
}
