package lib.app.go.settings;

/**
 * The kinds of rows on the settings screen.
 */
public enum SettingsRowType {
    /**
     * Declaration order sets ordinal(); reordering changes values derived from it.
     */
    BUTTON,
    HEADER,
    SWITCH
}
