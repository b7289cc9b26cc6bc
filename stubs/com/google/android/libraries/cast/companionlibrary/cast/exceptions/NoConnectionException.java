// Stand-in for outside code that can't be had here: the Cast Companion Library is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, ShowcaseFragment).
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/**
 * There is no connection to a receiver.
 */
public class NoConnectionException extends Exception {

    public NoConnectionException(String message) {
        super(message);
    }
}
