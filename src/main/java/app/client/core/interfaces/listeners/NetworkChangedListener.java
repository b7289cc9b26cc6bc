package app.client.core.interfaces.listeners;

/**
 * Implemented by the activity that hosts the home navigation, which shows the networks.
 */
public interface NetworkChangedListener {
}
