/*
 * Classifies an ad break by its list of ads and by its position.
 */
package lib.app.ads.util;

import com.veltavo.models.enums.AdPosition;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

public class AdBreakUtils {

    /**
     * An ad break without ads.
     */
    public static boolean isEmpty(IAdBreak adBreak) {
        // A null ad list and an empty one both count as empty, so callers need no separate null
        // check.
        return adBreak.getAds() == null || adBreak.getAds().isEmpty();
    }

    public static boolean isPreRoll(IAdBreak adBreak) {
        return adBreak.getPosition() == AdPosition.PREROLL;
    }

    public static boolean isPostRoll(IAdBreak adBreak) {
        return adBreak.getPosition() == AdPosition.POSTROLL;
    }
}
