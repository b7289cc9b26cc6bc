/*
 * Sets up process-wide state when the app starts: the instance in mInstance, the ad service in the
 * service locator, activity tracking and the cast manager. The other methods read feature switches
 * and the title from resources, and count the networks held by the shared networks task.
 */
package com.veltavo.discoverygo;

import app.client.core.data.tasks.NetworksTask;
import common.app.ServiceLocator;
import lib.app.go.util.ActivityTracker;
import common.app.ads.service.AdService;

import android.app.Application;

import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.tlcgo.R;

public class DiscoveryApplication extends Application {

    /**
     * Null until onCreate runs; HomeActivity reads the roadblock switch through it.
     */
    public static DiscoveryApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ServiceLocator.register(AdService.class, new AdService(this));
        registerActivityLifecycleCallbacks(new ActivityTracker());
        DiscoveryCastManager.initialize(this);
    }

    public boolean isRoadBlockEnabled() {
        return getResources().getBoolean(R.bool.roadblock_enabled);
    }

    /**
     * The ad csid of a video started from a roadblock.
     */
    public String getFwCsid() {
        return getString(R.string.fw_csid);
    }

    public boolean isAdsEnabled() {
        return getResources().getBoolean(R.bool.ads_enabled);
    }

    /**
     * True when the catalogue holds more than one network.
     */
    public boolean hasMultipleEntries() {
        // One network or none gives false.
        return NetworksTask.getInstance().getNetworks().size() > 1;
    }

    public CharSequence getPageTitle() {
        return getString(R.string.app_name);
    }
}
