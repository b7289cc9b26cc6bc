package app.core.shared.data.managers;

import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * The API's link templates, resolved against the API's base URL.
 */
public class ConfigManager {

    private static final ConfigManager sInstance = new ConfigManager();

    public static ConfigManager getInstance() {
        return sInstance;
    }

    /**
     * The link template for the rel, or null when the API names none.
     */
    public String getLink(RelEnum rel) {
        throw new UnsupportedOperationException();
    }
}
