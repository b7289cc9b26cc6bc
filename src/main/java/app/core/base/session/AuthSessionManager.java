package app.core.base.session;

import lib.app.go.listeners.AuthSessionListener;

import android.content.Context;

import com.veltavo.discoverygo.DiscoveryApplication;

/**
 * The signed-in TV provider session, kept in the app's preferences.
 */
public class AuthSessionManager {

    /**
     * Both keys live in this one preferences file, which logout clears entirely.
     */
    public static final String PREFERENCES = "auth_session";
    public static final String KEY_AFFILIATE_ID = "affiliate_id";
    public static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * A signed-in session: the TV provider and the token it gave.
     */
    public static class Session {
        public final String affiliateId;
        public final String accessToken;

        public Session(String affiliateId, String accessToken) {
            this.affiliateId = affiliateId;
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }

    private static final AuthSessionManager sInstance = new AuthSessionManager();

    public static AuthSessionManager getInstance() {
        return sInstance;
    }

    /**
     * Null while signed out.
     */
    public String getAffiliateId() {
        // Always reads the application's preferences, whatever context the caller holds.
        return DiscoveryApplication.mInstance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_AFFILIATE_ID, null);
    }

    /**
     * The session; its access token is null while signed out.
     */
    public Session getSession() {
        // Never returns null. Check the token, or use getUser, to know whether someone is signed
        // in.
        String accessToken = DiscoveryApplication.mInstance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_ACCESS_TOKEN, null);
        return new Session(getAffiliateId(), accessToken);
    }

    /**
     * The signed-in user's session; null while signed out.
     */
    public Session getUser(Context context) {
        Session session = getSession();
        // A stored affiliate without a token still counts as signed out. The context is not used
        // for the read.
        return session.getAccessToken() == null ? null : session;
    }

    /**
     * Stores the session that the TV provider's sign-in gave.
     */
    public void login(Context context, String affiliateId, String accessToken) {
        // apply updates memory at once and writes to disk later, so getUser sees the new session
        // straight away.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_AFFILIATE_ID, affiliateId).putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Clears the session, then tells the listener.
     */
    public void logout(Context context, AuthSessionListener listener) {
        // Every key of this file is removed. The listener is then called on the caller's thread.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
        listener.onLoggedOut();
    }
}
