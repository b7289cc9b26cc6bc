/*
 * Handles the broadcast sent when the authenticated session expires. It records an analytics
 * event, logs the session out and resets a stored device setting. If any activity is in the
 * foreground, it also opens an activity flagged for affiliate logout.
 */
package com.veltavo.discoverygo.receivers;

import lib.app.go.navigation.intents.IntentFactory;
import app.core.shared.helpers.analytics.AnalyticsHelper;
import app.core.base.session.AuthSessionManager;
import app.core.shared.helpers.DeviceSettings;
import lib.app.go.listeners.AuthSessionListener;
import lib.app.go.util.ActivityTracker;
import app.media.core.util.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltavo.tlcgo.R;

public class DiscoveryBroadcastReceiver extends BroadcastReceiver {
    public String TAG = AppLogger.getTag(DiscoveryBroadcastReceiver.class);

    public static final String AFFILIATE_LOGOUT = "affiliate_logout";
    public static final String AUTH_SESSION_TTL = "auth_session_ttl";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The extra must be present, because equals is called on its value; the logout runs only
        // when that value equals the key's own name.
        if (intent.getStringExtra(AUTH_SESSION_TTL).equals(AUTH_SESSION_TTL)) {
            AnalyticsHelper.trackEvent(AnalyticsHelper.Event.create(context, context.getString(R.string.analytics_t_mso_410)));

            AuthSessionManager.getInstance().logout(context, new AuthSessionListener(this));

            DeviceSettings.setValue(context, "");

            // With no activity in the foreground nothing is started, so the logout happens without
            // any screen change.
            if (ActivityTracker.foregroundActivityCount > 0) {
                Intent intentAffiliateLogout = IntentFactory.createIntent(context);
                intentAffiliateLogout.putExtra(AFFILIATE_LOGOUT, true);
                // NEW_TASK is needed to start an activity from a receiver's non-activity context,
                // and SINGLE_TOP reuses the target if it is already on top.
                intentAffiliateLogout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentAffiliateLogout.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intentAffiliateLogout);
            }
        }
    }
}
