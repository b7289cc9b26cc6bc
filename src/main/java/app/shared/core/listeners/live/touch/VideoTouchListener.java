package app.shared.core.listeners.live.touch;

/**
 * The host of the player, told when a touch on the video starts and ends.
 */
public interface VideoTouchListener {

    /**
     * Called on a touch's down event; the controls do not change at this point.
     */
    void onTouchStarted();

    void onTouchEnded();
}
