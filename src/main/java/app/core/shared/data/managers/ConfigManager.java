/*
 * Reads the API's link templates from the bundled raw config on the first getLink call and keeps
 * them in one shared instance. Each asked-for template is then resolved against the API base URL
 * through ApiClient.resolve.
 */
package app.core.shared.data.managers;

import app.media.core.util.AppLogger;
import common.app.data.json.JsonMapper;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.ApiLookup;
import com.veltavo.tlcgo.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;

/**
 * The API's link templates, shipped as res/raw/config.json and resolved against the API's base
 * URL.
 */
public class ConfigManager {

    private static final ConfigManager sInstance = new ConfigManager();

    /**
     * Set before the config is read, so the read happens at most once, even when it fails.
     */
    private ApiLookup mLookup;

    public static ConfigManager getInstance() {
        return sInstance;
    }

    /**
     * The link template for the rel, or null when the API names none.
     */
    public String getLink(RelEnum rel) {
        if (mLookup == null) {
            mLookup = new ApiLookup();
            try (Reader config = new InputStreamReader(DiscoveryApplication.mInstance.getResources().openRawResource(R.raw.config), StandardCharsets.UTF_8)) {
                mLookup.add(JsonMapper.getInstance().fromJson(config, ContentModel.class).getLinks());
            } catch (IOException e) {
                AppLogger.logException(e);
            }
        }
        String href = mLookup.getValue(rel);
        try {
            // A relative template is joined to the base URL and an absolute one is kept. A result
            // that is not a valid URL is logged and returned as null, just as a missing link is.
            return href == null ? null : ApiClient.resolve(DiscoveryApplication.mInstance, href);
        } catch (MalformedURLException e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
