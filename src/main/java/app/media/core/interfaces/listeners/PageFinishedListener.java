package app.media.core.interfaces.listeners;

/**
 * Told by a web page when it has loaded, and when it asks to play a video.
 */
public interface PageFinishedListener {
    void onPageFinished(String title);

    /**
     * Receives the id exactly as the page's link carries it.
     */
    void launchVideoPlayer(String encryptedVideoId);
}
