package lib.app.go.listeners;

import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;

/**
 * Told when a logout that the session receiver started has ended.
 */
public class AuthSessionListener {

    public final DiscoveryBroadcastReceiver mReceiver;

    public AuthSessionListener(DiscoveryBroadcastReceiver receiver) {
        mReceiver = receiver;
    }
}
