/*
 * Keeps the user's favourite shows as one JSON array in private shared preferences, through a
 * single shared instance. Each call reads and parses the whole array, and setFavorite writes the
 * whole changed list back, so the stored order is the only record of which came latest.
 */
package app.shared.core.helpers.data;

import common.app.data.json.JsonMapper;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltavo.discoverygo.models.api.Show;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shows the user has favourited, the latest first, kept as a JSON array of shows in the
 * app's preferences.
 */
public class FavoriteShowsManager {

    private static final String PREFERENCES = "favorite_shows";
    private static final String KEY_SHOWS = "shows";

    private static final FavoriteShowsManager sInstance = new FavoriteShowsManager();

    public static FavoriteShowsManager getInstance() {
        return sInstance;
    }

    public List<Show> getShows(Context context) {
        String json = preferences(context).getString(KEY_SHOWS, null);
        // Nothing stored gives an empty list. The result is wrapped in an ArrayList because
        // Arrays.asList is fixed-size, and setFavorite adds to it and removes from it.
        return json == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(JsonMapper.getInstance().fromJson(json, Show[].class)));
    }

    public boolean isFavorite(Context context, String showId) {
        return indexOf(getShows(context), showId) >= 0;
    }

    /**
     * Adds the show first among the favourites, or removes it.
     */
    public void setFavorite(Context context, Show show, boolean isFavorite) {
        List<Show> shows = getShows(context);
        int index = indexOf(shows, show.getId());
        // Removing any existing entry first means favouriting again moves the show to the front
        // without a duplicate, and unfavouriting a show that is not there changes nothing.
        if (index >= 0) {
            shows.remove(index);
        }
        if (isFavorite) {
            shows.add(0, show);
        }
        preferences(context).edit().putString(KEY_SHOWS, JsonMapper.getInstance().toJson(shows.toArray(new Show[0]))).apply();
    }

    private static int indexOf(List<Show> shows, String showId) {
        for (int i = 0; i < shows.size(); i++) {
            // Shows match by id alone, so a stored copy with older details still counts as the
            // same show.
            if (shows.get(i).getId().equals(showId)) {
                return i;
            }
        }
        return -1;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
