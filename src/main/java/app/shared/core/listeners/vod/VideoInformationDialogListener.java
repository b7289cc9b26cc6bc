package app.shared.core.listeners.vod;

/**
 * The host of the video information dialog, told when the dialog opens and closes.
 */
public interface VideoInformationDialogListener {

    /**
     * Called on every dismissal of the dialog.
     */
    void onVideoInformationDialogClosed();

    /**
     * Called from onStart, so it can come again after a restart.
     */
    void onVideoInformationDialogOpened();
}
