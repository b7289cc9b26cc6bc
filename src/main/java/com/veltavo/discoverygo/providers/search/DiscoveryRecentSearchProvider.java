/*
 * Content provider that stores recent search queries for the search suggestions UI, with a static
 * helper to wipe them.
 */
package com.veltavo.discoverygo.providers.search;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;

public class DiscoveryRecentSearchProvider extends SearchRecentSuggestionsProvider {

    public final static String AUTHORITY = ".SearchRecentSuggestionsProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public DiscoveryRecentSearchProvider() {
        super();
        // setupSuggestions must run in the constructor, and clearSearchHistory must pass this same
        // authority string and mode to reach this provider's stored queries.
        setupSuggestions("com.veltavo.tlcgo.SearchRecentSuggestionsProvider", MODE);
    }

    public static void clearSearchHistory(Context context) {
        SearchRecentSuggestions searchRecentSuggestions = new SearchRecentSuggestions(context, "com.veltavo.tlcgo.SearchRecentSuggestionsProvider", MODE);
        searchRecentSuggestions.clearHistory();
    }
}
