package app.media.core.interfaces.listeners;

/**
 * Told when the user asks to try a failed load again.
 */
public interface RetryListener {
    /**
     * Runs once per retry request; a load that fails again can lead back here.
     */
    void onRetry();
}
