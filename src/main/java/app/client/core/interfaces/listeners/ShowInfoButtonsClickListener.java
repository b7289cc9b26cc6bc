package app.client.core.interfaces.listeners;

/**
 * Told which of a show's info buttons was clicked.
 */
public interface ShowInfoButtonsClickListener {
    void onInfoClicked();

    void onShareClicked();

    void onPreviewClicked();

    /**
     * isFavorite is the show's favourite state passed with the click.
     */
    void onFavoriteClicked(boolean isFavorite);
}
