package com.veltavo.models.interfaces.api.streams;

import com.veltavo.models.enums.AdPosition;

import java.util.List;
import java.util.Map;

/**
 * An ad break of a stream; times are in seconds of the stream.
 */
public interface IAdBreak {

    AdPosition getPosition();

    double getStartTime();

    /**
     * In AdBreak this is start time plus duration, e.g. 30.0 plus 15.5 gives 45.5.
     */
    double getEndTime();

    double getDuration();

    boolean isActive();

    void setActive(boolean active);

    List<? extends IAd> getAds();

    /** Beacon urls by beacon type value. */
    Map<String, List<String>> getEvents();

    void setImpressionBeacons(List<String> beacons);
}
