// Stand-in for outside code that can't be had here: the Cast Companion Library is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, ShowcaseFragment).
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

/**
 * Listener of a cast manager's connection events.
 */
public interface BaseCastConsumer {

    /**
     * The connection to the receiver device is up.
     */
    void onConnected();
}
