package app.core.base.session;

import android.content.Context;

import com.veltavo.discoverygo.DiscoveryApplication;

/**
 * The signed-in TV provider session, kept in the app's preferences.
 */
public class AuthSessionManager {

    public static final String PREFERENCES = "auth_session";
    public static final String KEY_AFFILIATE_ID = "affiliate_id";

    private static final AuthSessionManager sInstance = new AuthSessionManager();

    public static AuthSessionManager getInstance() {
        return sInstance;
    }

    /**
     * Null while signed out.
     */
    public String getAffiliateId() {
        return DiscoveryApplication.mInstance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_AFFILIATE_ID, null);
    }
}
