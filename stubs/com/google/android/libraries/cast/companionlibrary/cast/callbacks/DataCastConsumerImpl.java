// Stand-in for outside code that can't be had here: the Cast Companion Library is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, ShowcaseFragment).
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

/**
 * A cast consumer whose callbacks do nothing; subclasses override the ones they need.
 */
public class DataCastConsumerImpl implements BaseCastConsumer {

    @Override
    public void onConnected() {
    }
}
