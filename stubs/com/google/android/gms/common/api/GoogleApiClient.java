// Stand-in for outside code that can't be had here: play-services-cast is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager).
package com.google.android.gms.common.api;

/**
 * The sender's connection to a receiver device; cast commands go through it.
 */
public class GoogleApiClient {

    private volatile boolean mConnected;

    public void connect() {
        // Immediate; real connect is asynchronous.
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
