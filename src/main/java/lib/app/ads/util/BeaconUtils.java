package lib.app.ads.util;

import com.veltavo.models.enums.BeaconTypeEnum;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The beacon urls of one type from an ad break's or an ad's events; none gives an empty list.
 */
public class BeaconUtils {

    public static List<String> getBeacons(IAdBreak adBreak, BeaconTypeEnum type) {
        return getBeacons(adBreak.getEvents(), type);
    }

    public static List<String> getBeacons(IAd ad, BeaconTypeEnum type) {
        return getBeacons(ad.getEvents(), type);
    }

    private static List<String> getBeacons(Map<String, List<String>> events, BeaconTypeEnum type) {
        // Events are keyed by the type's getValue() string, not by the enum name.
        List<String> urls = events == null ? null : events.get(type.getValue());
        // The map's own list is returned, so changing it changes the events. The empty fallback is
        // a new list each call.
        return urls == null ? new ArrayList<>() : urls;
    }
}
