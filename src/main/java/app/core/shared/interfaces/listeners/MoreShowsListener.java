package app.core.shared.interfaces.listeners;

import com.veltavo.discoverygo.models.api.Show;

/**
 * Told which show the user picked in the more shows list.
 */
public interface MoreShowsListener {
    /**
     * Called with the picked show; the implementer decides where it leads.
     */
    void onShowSelected(Show show);
}
