/*
 * Builds the navigation menu of home, content sections, networks and settings, and routes a chosen
 * network to the host activity. On resume the fragment starts a NetworksTask if its data is not
 * yet loaded. onFragmentDataLoaded then adds a header once, builds the item list for a phone or
 * tablet, and hands it to the vertical slider. The host activity must implement
 * NetworkChangedListener and HomeNavigationListener, which onAttach checks. The static
 * onNetworkSelected logs page view and network visit analytics before telling the host where to
 * navigate.
 */
package com.veltavo.discoverygo.fragments.home;

import app.client.core.controls.navigation.base.NavigationItem;
import app.client.core.controls.navigation.items.FooterNavigationItem;
import app.client.core.controls.navigation.items.HeaderNavigationItem;
import app.client.core.controls.navigation.items.HomeNavigationItem;
import app.client.core.controls.navigation.items.NetworkNavigationItem;
import app.client.core.controls.navigation.items.SettingsNavigationItem;
import app.client.core.controls.navigation.items.TitledNavigationItem;
import app.client.core.data.tasks.NetworksTask;
import app.client.core.fragments.BaseCastFragment;
import app.client.core.fragments.home.ContinueWatchingClickListener;
import app.client.core.fragments.home.FavoriteShowsClickListener;
import app.client.core.fragments.home.FooterClickListener;
import app.client.core.fragments.home.GenresClickListener;
import app.client.core.fragments.home.HomeClickListener;
import app.client.core.fragments.home.HomeNetworkSelectedListener;
import app.client.core.fragments.home.NetworkSelectedListener;
import app.client.core.fragments.home.NetworksLoadListener;
import app.client.core.fragments.home.SettingsClickListener;
import app.client.core.fragments.home.ShowsClickListener;
import app.client.core.fragments.home.WatchLaterClickListener;
import app.client.core.fragments.home.WatchLiveClickListener;
import app.client.core.interfaces.loading.FragmentDataLoadListener;
import app.client.core.interfaces.listeners.HomeNavigationListener;
import app.client.core.interfaces.listeners.NetworkChangedListener;
import app.core.shared.helpers.DeviceSettings;
import app.core.shared.helpers.analytics.AnalyticsHelper;
import app.media.core.util.AppLogger;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.verticalslider.DiscoveryVerticalSliderLayout;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.tlcgo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeNavigationFragment extends BaseCastFragment implements FragmentDataLoadListener {

    public String TAG = AppLogger.getTag(HomeNavigationFragment.class);

    /**
     * The middle part of the page view action string built in onNetworkSelected.
     */
    private static final String GA_LOG_PAGE_VIEW = "hamburger";

    public NetworksTask mNetworksTask;

    public LinearLayout mNetworkHeader;
    public DiscoveryVerticalSliderLayout mNetworkSlider;

    /**
     * Both values are set by onNetworkSelected just before the page view event is sent.
     */
    public String mGTMLabel;
    public String mGTMAction;

    public NetworkChangedListener mNetworkChangedListener;
    public HomeNavigationListener mHomeNavigationListener;

    /**
     * Returns the activity stored as HomeNavigationListener in onAttach; it is null before attach.
     */
    public static HomeNavigationListener getHomeNavigationListener(HomeNavigationFragment fragment) {
        return fragment.mHomeNavigationListener;
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater,
                                     @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_navigation, container, false);

        mNetworkHeader = (LinearLayout) view.findViewById(R.id.vsl_network_header);
        mNetworkSlider = (DiscoveryVerticalSliderLayout) view.findViewById(R.id.vsl_network_slider);

        return view;
    }

    /**
     * Stores the activity once for each interface and rethrows a failed cast with a message naming
     * the missing interface, so a wrong host fails at attach rather than on first use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mNetworkChangedListener = (NetworkChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement INetworkChangedListener");
        }
        try {
            mHomeNavigationListener = (HomeNavigationListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IHomeNavigationListener");
        }
    }

    /**
     * Drops the view references along with the view; later code checks mNetworkSlider for null
     * before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mNetworkHeader = null;
        mNetworkSlider = null;
    }

    @Override
    public void onResume() {
        AppLogger.debug("onResume");
        super.onResume();

        // Loads only once. After onFragmentDataLoaded marks the data as loaded, returning to the
        // fragment just refreshes the slider.
        if (!isFragmentDataLoaded()) {
            loadData();
        }

        if (mNetworkSlider != null) {
            mNetworkSlider.invalidateLayout();
        }
    }

    @Override
    public void onPause() {
        AppLogger.debug("onPause");
        super.onPause();
        // Cancels only a load that is still in flight, so loaded data survives a pause and a
        // cancelled load restarts on the next resume.
        if (!isFragmentDataLoaded()) {
            cancelLoad();
        }
    }

    @Override
    public void loadData() {
        AppLogger.debug("doLoadData");

        // Cancelling first also nulls mNetworksTask, so the check below always creates a fresh
        // task.
        cancelLoad();
        setIsFragmentDataLoaded(false);

        if (mNetworksTask == null) {
            mNetworksTask = new NetworksTask();
        }
        // Passes this fragment to NetworksLoadListener. The fragment implements
        // FragmentDataLoadListener, whose onFragmentDataLoaded builds the menu.
        mNetworksTask.execute(getActivity(), new NetworksLoadListener(this));
    }

    public void cancelLoad() {
        AppLogger.verbose("doCancelLoad");

        if (mNetworksTask != null) {
            mNetworksTask.cancel();
            mNetworksTask = null;
        }
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLogger.debug("onFragmentDataLoaded");

        // Returns without marking the data as loaded, so the next resume starts the load again.
        if (isActivityDestroyed()) {
            AppLogger.warning("Activity is null");
            return;
        }

        // The header is inserted only while the slider is still the first child. Adding the header
        // at index 0 makes this check false on later loads, so the header is added only once.
        if (mNetworkHeader.getChildAt(0).equals(mNetworkSlider)) {
            HeaderNavigationItem header = new HeaderNavigationItem(getDeviceForm(getContext()));
            View headerView = header.createView(mNetworkHeader);
            headerView.findViewById(R.id.header_drop_shadow_view).setVisibility(View.VISIBLE);
            mNetworkHeader.addView(headerView, 0);
            // setElevation exists only from Lollipop (API 21), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mNetworkHeader.setElevation(mDefaultElevation);
            }
        }

        List<NavigationItem> navigationItems = new ArrayList<>();
        // The device form selects which navigation items are shown
        switch (getDeviceForm(getActivity())) {
            case Phone:
                navigationItems.addAll(getPhoneNavigationLinks());
                break;
            case Tablet:
                // On tablets the list holds home plus one item per network only when there are
                // multiple entries; otherwise it stays empty.
                if (DiscoveryApplication.mInstance.hasMultipleEntries()) {
                    navigationItems.add(new HomeNavigationItem(getDeviceForm(getActivity()), new HomeClickListener(this)));
                    for (Network network : NetworksTask.getInstance().getNetworks()) {
                        navigationItems.add(new NetworkNavigationItem(network, getDeviceForm(getActivity()), new NetworkSelectedListener(this, network)));
                    }
                }
                break;
            default:
                break;
        }

        // The slider may be null if the view was destroyed during the load; the data is still
        // marked as loaded below.
        if (mNetworkSlider != null) {
            mNetworkSlider.setItems(navigationItems);
            mNetworkSlider.postInvalidate();
        }

        showContentView();

        // Marks the data as loaded last, so that onResume stops reloading and onPause stops
        // cancelling.
        setIsFragmentDataLoaded(true);
    }

    /**
     * Builds the phone menu in a fixed order: home, shows, continue watching, favorite shows,
     * watch later, live TV when ads are enabled, genres, each network when there are multiple
     * entries, settings, and the footer.
     */
    private List<NavigationItem> getPhoneNavigationLinks() {
        List<NavigationItem> navigationItems = new ArrayList<>();
        if (DiscoveryApplication.mInstance.hasMultipleEntries()) {
            navigationItems.add(new HomeNavigationItem(getDeviceForm(getActivity()), new HomeClickListener(this)));
        } else {
            // With a single entry, the first network is shown as the home item
            Network network = NetworksTask.getInstance().getNetworks().get(0);
            // Expects at least one network, since get(0) throws on an empty list. The home label
            // is written onto the network object itself.
            network.setName(getString(R.string.navigation_home));
            navigationItems.add(new NetworkNavigationItem(network, getDeviceForm(getActivity()), R.drawable.ic_home_icon_white, new HomeNetworkSelectedListener(this, network)));
        }

        navigationItems.add(new TitledNavigationItem(R.string.navigation_shows, R.drawable.ic_phone_menu_shows_icon, getDeviceForm(getActivity()), new ShowsClickListener(this)));
        navigationItems.add(new TitledNavigationItem(R.string.navigation_continue_watching, R.drawable.ic_phone_menu_continue_watching_icon, getDeviceForm(getActivity()), new ContinueWatchingClickListener(this)));
        navigationItems.add(new TitledNavigationItem(R.string.navigation_favorite_shows, R.drawable.ic_phone_menu_favorite_shows_icon, getDeviceForm(getActivity()), new FavoriteShowsClickListener(this)));
        navigationItems.add(new TitledNavigationItem(R.string.navigation_watch_later, R.drawable.ic_phone_menu_watch_later_icon, getDeviceForm(getActivity()), new WatchLaterClickListener(this)));


        if (DiscoveryApplication.mInstance.isAdsEnabled()) {
            // The device flag makes this a one-time step: the first menu build with ads enabled
            // sets both the flag and the custom attribute, and later builds skip both.
            if(!DeviceSettings.isSet(getActivity(), "appboy_clicked_watched_live")) {
                DeviceSettings.setFlag(getActivity(), "appboy_clicked_watched_live", true);
                AnalyticsHelper.setCustomAttribute(getActivity(), getString(R.string.ab_custom_attributes_clicked_watched_live), true);
            }
            navigationItems.add(new TitledNavigationItem(R.string.navigation_watch_live_tv, R.drawable.ic_live_icon_white, getDeviceForm(getActivity()), new WatchLiveClickListener(this)));
        }
        navigationItems.add(new TitledNavigationItem(R.string.navigation_genres, R.drawable.ic_genres_icon_white, getDeviceForm(getActivity()), new GenresClickListener(this)));

        if (DiscoveryApplication.mInstance.hasMultipleEntries()) {
            for (Network network : NetworksTask.getInstance().getNetworks()) {
                navigationItems.add(new NetworkNavigationItem(network, getDeviceForm(getActivity()), new NetworkSelectedListener(this, network)));
            }
        }

        navigationItems.add(new SettingsNavigationItem(R.string.navigation_settings, R.drawable.ic_settings_icon_white, getDeviceForm(getActivity()), new SettingsClickListener(this)));
        navigationItems.add(new FooterNavigationItem(new FooterClickListener(this)));
        return navigationItems;
    }

    public static void onNetworkSelected(HomeNavigationFragment homeNavigationFragment, Network network) {
        homeNavigationFragment.mGTMLabel = homeNavigationFragment.getString(R.string.analytics_pageview_home);
        // If the home page view string were X, the action would be X|hamburger|X and the label
        // would be X.
        homeNavigationFragment.mGTMAction = String.format("%s|%s|%s", homeNavigationFragment.getString(R.string.analytics_pageview_home), GA_LOG_PAGE_VIEW, homeNavigationFragment.getString(R.string.analytics_pageview_home));
        AnalyticsHelper.trackEvent(AnalyticsHelper.PageViewEvent.create(homeNavigationFragment.getActivity(), homeNavigationFragment.mGTMAction, homeNavigationFragment.mGTMLabel));
        // With multiple entries, the host is told only onNetworkAlreadySelected, and only for a
        // network visited before. A first visit is instead marked as visited and logged as an
        // analytics event.
        if(DiscoveryApplication.mInstance.hasMultipleEntries()){
            if (NetworksTask.getInstance().isNetworkVisited(network)) {
                homeNavigationFragment.mHomeNavigationListener.onNetworkAlreadySelected();
            } else {
                NetworksTask.getInstance().markNetworkVisited(network);
                HashMap<String,String> map = new HashMap<>();
                // A null network is logged under the aggregate name and code strings instead of
                // its own values.
                map.put(homeNavigationFragment.getString(R.string.ab_event_network_name_property), network == null ? homeNavigationFragment.getString(R.string.ab_event_aggregate_network_name) : network.getName());
                map.put(homeNavigationFragment.getString(R.string.ab_event_id_property), network == null ? homeNavigationFragment.getString(R.string.ab_event_aggregate_network_code) : network.getId());
                AnalyticsHelper.trackEvent(homeNavigationFragment.getString(R.string.ab_event_network_visited), map, homeNavigationFragment.getActivity());

                // Re-sends the stored channels-visited values as a custom attribute when they
                // already include this network's code.
                if(network != null && DeviceSettings.containsValue(homeNavigationFragment.getActivity(), "appboy_channels_visited", network.getCode())){
                    AnalyticsHelper.setCustomAttributeValues(homeNavigationFragment.getActivity(), homeNavigationFragment.getString(R.string.ab_custom_attributes_channels_visited), DeviceSettings.getStoredValue(homeNavigationFragment.getActivity(), "appboy_channels_visited"));
                }
            }
        }else{
            // With a single entry, any selection is forwarded as a plain home navigation request.
            homeNavigationFragment.mHomeNavigationListener.onHomeNavigationRequested();
        }
    }
}
