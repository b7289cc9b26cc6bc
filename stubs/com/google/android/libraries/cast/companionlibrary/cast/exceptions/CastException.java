// Stand-in for outside code that can't be had here: the Cast Companion Library is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, ShowcaseFragment).
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/**
 * A cast command could not be carried out.
 */
public class CastException extends Exception {

    public CastException(String message) {
        super(message);
    }
}
