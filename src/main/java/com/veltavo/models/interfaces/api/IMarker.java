/*
 * The playback marker contract; TimeUnit says how to read the position.
 */
package com.veltavo.models.interfaces.api;

public interface IMarker {

    enum TimeUnit {
        SECONDS,
        MILLISECONDS
    }

    TimeUnit getTimeUnit();

    long getPosition();

    int getCompletion();
}
