/*
 * Reads and writes one private SharedPreferences file, named by PREFERENCES, through static
 * helpers. Each call fetches the file again from the given Context, so the class holds no state of
 * its own. Writes use apply(), which updates the in-memory values at once, so a read straight
 * after a write sees the new value. Reads fall back to a default when the key is absent.
 */
package app.core.shared.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.veltavo.tlcgo.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The device's own settings, kept in the app's preferences.
 */
public class DeviceSettings {

    public static final String PREFERENCES = "device_settings";
    public static final String KEY_API_BASE_URL = "api_base_url";
    public static final String KEY_CAST_APP_ID = "cast_app_id";
    public static final String KEY_VALUE = "value";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The API's base URL: the stored setting, else the api_base_url string resource.
     */
    public static String getApiBaseUrl(Context context) {
        // The resource default is read on every call, even when a stored value exists. With
        // nothing stored, the result is exactly the api_base_url resource.
        return getPreferences(context).getString(KEY_API_BASE_URL, context.getString(R.string.api_base_url));
    }

    /**
     * The host of the API's base URL.
     */
    public static String getHost(Context context) {
        // Keeps only the host part, dropping scheme, port and path. Uri.getHost returns null when
        // the stored value has no host, such as a relative path.
        return Uri.parse(getApiBaseUrl(context)).getHost();
    }

    public static String getCastAppId(Context context) {
        // Null until setCastAppId has stored a value.
        return getPreferences(context).getString(KEY_CAST_APP_ID, null);
    }

    public static void setCastAppId(Context context, String castAppId) {
        getPreferences(context).edit().putString(KEY_CAST_APP_ID, castAppId).apply();
    }

    public static void setValue(Context context, String value) {
        getPreferences(context).edit().putString(KEY_VALUE, value).apply();
    }

    public static boolean isSet(Context context, String key) {
        // Any boolean flag key can be read here; an absent key reads as false.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setFlag(Context context, String key, boolean flag) {
        getPreferences(context).edit().putBoolean(key, flag).apply();
    }

    /**
     * The set of values stored under the key; empty when there are none.
     */
    public static Set<String> getStoredValue(Context context, String key) {
        // The set from getStringSet must not be modified, so it is copied and callers may change
        // the copy freely.
        return new HashSet<>(getPreferences(context).getStringSet(key, new HashSet<String>()));
    }

    public static boolean containsValue(Context context, String key, String value) {
        // Reads and copies the whole stored set on each call.
        return getStoredValue(context, key).contains(value);
    }
}
