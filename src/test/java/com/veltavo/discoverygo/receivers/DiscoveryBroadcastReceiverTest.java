/*
 * Sends the session-end broadcast twice: first with nothing in the foreground, then with
 * HomeActivity open. Both times the user must end up signed out. Only the foreground case starts
 * HomeActivity with the affiliate-logout flag, and opening that intent shows the sign-out toast.
 * The order matters, because each broadcast signs the user out and the test logs in again before
 * the second one.
 */
package com.veltavo.discoverygo.receivers;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.base.session.AuthSessionManager;
import lib.app.go.util.ActivityTracker;

import android.app.Application;
import android.content.Intent;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The session's end: signed out always, and told on the home screen only in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryBroadcastReceiverTest {

    @Rule
    public ApiServer mApi = new ApiServer();

    private static void sessionEnds(Application app) {
        // The extra's key and value are both the AUTH_SESSION_TTL constant.
        app.sendBroadcast(new Intent(app, DiscoveryBroadcastReceiver.class)
                .putExtra(DiscoveryBroadcastReceiver.AUTH_SESSION_TTL, DiscoveryBroadcastReceiver.AUTH_SESSION_TTL));
        // The sign-out can land after sendBroadcast returns, so this waits until no user is
        // stored.
        await(() -> AuthSessionManager.getInstance().getUser(app) == null);
    }

    @Test
    public void theSessionEndSignsOutAndOpensTheLogoutScreenOnlyInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // A count of zero makes the first broadcast run as if the app were in the background.
        ActivityTracker.foregroundActivityCount = 0;
        AuthSessionManager.getInstance().login(app, "a1", "a1-token");
        sessionEnds(app);
        assertNull("in the background nothing opens", shadowOf(app).getNextStartedActivity());

        // Opening HomeActivity puts the app in the foreground for the second broadcast.
        open(HomeActivity.class, new Intent());
        // The first broadcast signed the user out, so the test logs in again before the second.
        AuthSessionManager.getInstance().login(app, "a1", "a1-token");
        sessionEnds(app);
        Intent logout = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra(DiscoveryBroadcastReceiver.AFFILIATE_LOGOUT, false));

        // Opening HomeActivity with the logout intent is what shows the toast.
        open(HomeActivity.class, logout);
        assertEquals("Your TV provider session ended, so you were signed out.", ShadowToast.getTextOfLatestToast());
    }
}
