/*
 * Turns an AdService and a video's content model into the separate values of an ad request. Most
 * getters hand back a service field unchanged. getCsid prefers the content's own site section.
 * getAppParams builds a fresh map on each call from the service's context, its fields and the
 * Build constants.
 */
package common.app.core.util;

import common.app.ads.service.AdService;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.tlcgo.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The ad request values of a video or live stream, from the ad service and the device.
 */
public class AdRequestHelper {

    /**
     * The content's site section, or the service's own csid when the content has none.
     */
    public static String getCsid(IVideoContentModel content, AdService adService) {
        // An empty site section is still non-null and wins over the service's csid; only null
        // falls back.
        String siteSection = content.getAdSiteSectionId();
        return siteSection != null ? siteSection : adService.csid;
    }

    public static String getCustomerId(AdService adService) {
        return adService.customerId;
    }

    public static String getNetworkId(AdService adService) {
        return adService.networkId;
    }

    public static String getProfile(AdService adService) {
        return adService.profile;
    }

    public static String getCaid(IVideoContentModel content) {
        return content.getAdVideoId();
    }

    public static String getKeyValues(Context context, AdService adService) {
        return adService.keyValues;
    }

    /**
     * App and device values; a value the device can't give (its ad id) is left out.
     */
    public static Map<String, Object> getAppParams(AdService adService) {
        // The width and height come from the current display metrics, so they follow the
        // orientation at call time, and the same two numbers fill both the device.* and the
        // imp.video.* keys.
        DisplayMetrics metrics = adService.context.getResources().getDisplayMetrics();
        Map<String, Object> params = new HashMap<>();
        params.put("app.id", adService.context.getPackageName());
        params.put("app.name", adService.context.getString(R.string.app_name));
        params.put("app.bundle", adService.context.getPackageName());
        params.put("app.domain", adService.appDomain);
        params.put("device.width", metrics.widthPixels);
        params.put("device.height", metrics.heightPixels);
        params.put("device.os", "android");
        params.put("device.osv", Build.VERSION.RELEASE);
        params.put("device.model", Build.MODEL);
        params.put("device.language", Locale.getDefault().getLanguage());
        params.put("device.make", Build.MANUFACTURER);
        params.put("imp.video.width", metrics.widthPixels);
        params.put("imp.video.height", metrics.heightPixels);
        // slotPatterns must hold at least four entries, in the order short, mid, long and
        // longLong; a shorter resource array makes these lines throw
        // ArrayIndexOutOfBoundsException.
        params.put("shortAdPattern", adService.slotPatterns[0]);
        params.put("midAdPattern", adService.slotPatterns[1]);
        params.put("longAdPattern", adService.slotPatterns[2]);
        params.put("longLongAdPattern", adService.slotPatterns[3]);
        // When a9s2s is off, the key is still put, with a null value, because HashMap keeps null
        // values; when it is on, the value is the Integer 1.
        params.put("a9s2s", adService.getConfig().getA9ServiceConfig().isA9s2sEnabled() ? 1 : null);
        return params;
    }
}
