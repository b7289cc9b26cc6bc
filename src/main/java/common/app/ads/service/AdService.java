/*
 * Reads the ad settings from the app's boolean, string and string-array resources once, in the
 * constructor, and holds them in public fields that the ad request code reads directly or through
 * the getters. The nested Config and A9ServiceConfig objects only carry the a9s2s flag in a nested
 * shape; they are created with the service and never replaced.
 */
package common.app.ads.service;

import android.content.Context;
import android.content.res.Resources;

import com.veltavo.tlcgo.R;

/**
 * Stand-in for the ad service, an outside service that can't be had here: it holds the ad values
 * from the app's resources (res/values/ads.xml).
 */
public class AdService {

    public final Context context;
    public final Config config = new Config();
    public boolean sssbEnabled;
    public String customerId;
    public String networkId;
    public String profile;
    public String csid;
    public String keyValues;
    public String appDomain;
    public String[] slotPatterns;

    /**
     * Every resource lookup happens here, so a missing resource id makes construction throw
     * Resources.NotFoundException instead of failing later. The context is kept for the package
     * and display lookups made when requests are built.
     */
    public AdService(Context context) {
        Resources resources = context.getResources();
        this.context = context;
        config.a9ServiceConfig.a9s2sEnabled = resources.getBoolean(R.bool.ad_a9s2s_enabled);
        sssbEnabled = resources.getBoolean(R.bool.ad_sssb_enabled);
        customerId = resources.getString(R.string.ad_customer_id);
        networkId = resources.getString(R.string.ad_network_id);
        profile = resources.getString(R.string.ad_profile);
        csid = resources.getString(R.string.ad_csid);
        keyValues = resources.getString(R.string.ad_key_values);
        appDomain = resources.getString(R.string.ad_app_domain);
        slotPatterns = resources.getStringArray(R.array.ad_slot_patterns);
    }

    public Config getConfig() {
        return config;
    }

    public boolean isSssbEnabled() {
        return sssbEnabled;
    }

    public static class Config {
        public final A9ServiceConfig a9ServiceConfig = new A9ServiceConfig();

        public A9ServiceConfig getA9ServiceConfig() {
            return a9ServiceConfig;
        }
    }

    public static class A9ServiceConfig {
        public boolean a9s2sEnabled;

        public boolean isA9s2sEnabled() {
            return a9s2sEnabled;
        }
    }
}
