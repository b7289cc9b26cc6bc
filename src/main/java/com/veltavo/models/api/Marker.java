/*
 * Holds a playback position together with its unit, both read through the IMarker getters.
 */
package com.veltavo.models.api;

import com.veltavo.models.interfaces.api.IMarker;

/**
 * A playback position; completion is a 0-100 percentage.
 */
public class Marker implements IMarker {

    public long position;
    public int completion;
    /**
     * Says whether position counts seconds or milliseconds, since the number alone doesn't tell.
     */
    public TimeUnit timeUnit;

    @Override
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public int getCompletion() {
        return completion;
    }
}
