/*
 * Every page change goes through showPage or showList, which swap the list fragment in the home
 * container and close the drawer. Page and sort come from the intent both at first start
 * (onPostCreate) and when the navigation delivers a new intent (onNewIntent). The navigation
 * fragment is added once in onCreate, and the drawer toggle ties the action bar's home button to
 * the drawer.
 */
package com.veltavo.discoverygo.activities;

import app.client.core.interfaces.listeners.HomeNavigationListener;
import app.client.core.interfaces.listeners.NetworkChangedListener;
import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.enums.DeviceForm;
import app.core.shared.fragments.BaseListFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockPhoneActivity;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockTabletActivity;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;
import com.veltavo.tlcgo.R;

/**
 * The launcher screen: the navigation in a drawer beside one page, home (0), all shows (1)
 * sorted by name (0) or air date (1), or genres (2), or the shows of a network picked in the
 * navigation. Opened after the session ended, it says that the user was signed out. Started
 * by the launcher, it opens the roadblock splash over itself while the roadblock is enabled.
 */
public class HomeActivity extends BaseActivity implements HomeNavigationListener, NetworkChangedListener, BaseListFragment.ItemSelectedListener {

    /**
     * Intent extra keys; a missing page means home and a missing sort means 0, by name.
     */
    public static final String BUNDLE_PAGE = "page";
    public static final String BUNDLE_SORT = "sort";

    /**
     * Page numbers for BUNDLE_PAGE; any other number falls through showPage to the home page.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_ALL_SHOWS = 1;
    public static final int PAGE_GENRES = 2;

    public DrawerLayout mDrawerLayout;
    public ActionBarDrawerToggle mDrawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_home);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_open, R.string.navigation_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated activity gets the navigation fragment back from its saved state, and the
        // roadblock starts only on a fresh launch, not on recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_home_navigation, new HomeNavigationFragment())
                    .commit();
            // Only the launcher's main action starts the roadblock, so intents sent by the
            // navigation skip it.
            if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && DiscoveryApplication.mInstance.isRoadBlockEnabled()) {
                startActivity(new Intent(this, getDeviceForm() == DeviceForm.Tablet ? RoadBlockTabletActivity.class : RoadBlockPhoneActivity.class));
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after the view state is restored, so the toggle icon matches whether the drawer
        // is open.
        mDrawerToggle.syncState();

        showPage(getIntent().getIntExtra(BUNDLE_PAGE, PAGE_HOME), getIntent().getIntExtra(BUNDLE_SORT, 0));
        showSignedOutMessage(getIntent());
    }

    /**
     * The navigation opens pages of this screen with a new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns the newest intent rather than the one that
        // first started the screen.
        setIntent(intent);
        showPage(intent.getIntExtra(BUNDLE_PAGE, PAGE_HOME), intent.getIntExtra(BUNDLE_SORT, 0));
        showSignedOutMessage(intent);
    }

    public void showSignedOutMessage(Intent intent) {
        if (intent.getBooleanExtra(DiscoveryBroadcastReceiver.AFFILIATE_LOGOUT, false)) {
            Toast.makeText(this, R.string.signed_out, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles taps on the home button to open or close the drawer; other items go
        // to the base class.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    public void showPage(int page, int sortIndex) {
        // Example: page 1 with sort 1 gives SHOWS_BY_AIRDATE, and page 1 with any other sort, such
        // as 0 or 5, gives SHOWS_BY_NAME. Page 2 gives GENRES, and page 0 or an unknown page keeps
        // FEATURED_PAGE.
        RelEnum rel = RelEnum.FEATURED_PAGE;
        if (page == PAGE_ALL_SHOWS) {
            rel = sortIndex == 1 ? RelEnum.SHOWS_BY_AIRDATE : RelEnum.SHOWS_BY_NAME;
        } else if (page == PAGE_GENRES) {
            rel = RelEnum.GENRES;
        }
        // Only the genres page lists Genre items; every other page lists shows.
        showList(ConfigManager.getInstance().getLink(rel), page == PAGE_GENRES ? Genre.class : Show.class);
    }

    private void showList(String href, Class<? extends ContentModel> itemClass) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_home, BaseListFragment.newInstance(href, itemClass))
                .commit();
        // Closing here leaves the drawer shut after every page change, whether it came from the
        // navigation or from an intent.
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onItemSelected(ContentModel item) {
        // A genre opens its own shows list by its self link; any other item on these pages is
        // treated as a show.
        if (item instanceof Genre) {
            gotoGenreShowsPage(item.getSelfHref());
        } else {
            gotoShowPage((Show) item);
        }
    }

    /**
     * The aggregate (null) shows home, a network its shows.
     */
    @Override
    public void onNetworkChanged(Network network) {
        if (network == null) {
            showPage(PAGE_HOME, 0);
        } else {
            showList(network.getLinksHref(RelEnum.SHOWS), Show.class);
        }
    }

    @Override
    public void onNetworkAlreadySelected() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onHomeNavigationRequested() {
        showPage(PAGE_HOME, 0);
    }
}
