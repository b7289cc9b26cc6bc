package com.veltavo.discoverygo;

import common.app.ServiceLocator;
import common.app.ads.service.AdService;

import android.app.Application;

import com.veltavo.tlcgo.R;

public class DiscoveryApplication extends Application {

    public static DiscoveryApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ServiceLocator.register(AdService.class, new AdService(this));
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
}
