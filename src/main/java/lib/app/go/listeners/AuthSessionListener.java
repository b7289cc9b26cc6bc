package lib.app.go.listeners;

import app.media.core.util.AppLogger;

import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;

/**
 * Told when a logout that the session receiver started has ended.
 */
public class AuthSessionListener {

    public final DiscoveryBroadcastReceiver mReceiver;

    public AuthSessionListener(DiscoveryBroadcastReceiver receiver) {
        mReceiver = receiver;
    }

    public void onLoggedOut() {
        // Only logs; it neither navigates nor clears session state.
        AppLogger.info(String.format("%s: logged out", mReceiver.TAG));
    }
}
