package app.client.core.interfaces.listeners;

/**
 * Implemented by the activity that hosts the home navigation: told when the home page is asked
 * for and when a network already visited is picked again.
 */
public interface HomeNavigationListener {

    void onNetworkAlreadySelected();

    /**
     * The home page is asked for rather than a network.
     */
    void onHomeNavigationRequested();
}
