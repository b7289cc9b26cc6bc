package app.client.core.interfaces.loading;

/**
 * Told when a fragment's data has loaded.
 */
public interface FragmentDataLoadListener {

    /**
     * Called after the data has loaded, not when the load starts.
     */
    void onFragmentDataLoaded();
}
