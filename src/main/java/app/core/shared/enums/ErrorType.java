package app.core.shared.enums;

/**
 * The kinds of error a screen shows in its error view.
 */
public enum ErrorType {
    MORE_SHOWS_ERROR,
    VIDEO_PLAYER_ERROR,
    UNKNOWN_APPLICATION_ERROR
}
