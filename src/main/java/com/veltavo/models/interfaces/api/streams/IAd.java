/*
 * The contract for one ad. getEvents exposes its beacon urls, and there is one setter per beacon
 * kind (impression, the three quartile points, completion, click-through and click-tracking), each
 * storing a list of urls.
 */
package com.veltavo.models.interfaces.api.streams;

import java.util.List;
import java.util.Map;

public interface IAd {

    /** Beacon urls by beacon type value. */
    Map<String, List<String>> getEvents();

    void setImpressionBeacons(List<String> beacons);

    void setFirstQuartileBeacons(List<String> beacons);

    void setMidpointBeacons(List<String> beacons);

    void setThirdQuartileBeacons(List<String> beacons);

    void setCompletionBeacons(List<String> beacons);

    void setClickThroughBeacon(List<String> beacons);

    void setClickTrackingBeacons(List<String> beacons);
}
