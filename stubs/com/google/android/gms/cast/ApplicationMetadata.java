// Stand-in for outside code that can't be had here: play-services-cast is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager).
package com.google.android.gms.cast;

/**
 * The receiver application a cast session runs.
 */
public class ApplicationMetadata {

    private final String mApplicationId;

    public ApplicationMetadata(String applicationId) {
        mApplicationId = applicationId;
    }

    @Override
    public String toString() {
        return "ApplicationMetadata{applicationId=" + mApplicationId + "}";
    }
}
