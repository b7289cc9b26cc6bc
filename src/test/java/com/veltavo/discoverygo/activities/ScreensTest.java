/*
 * Robolectric tests for the home, show, genre and curated list screens: each is opened against the
 * rule's API server, its list read and an item clicked to check the intent it starts. The helpers
 * find a screen's ListView as the first child of a given container, wait for its adapter, then
 * read names or click a row; played reads the VOD view model from the started intent. The home
 * test switches pages in place through onNewIntent and waits on the title between pages, and the
 * failure test redirects loads, waits for both error views, then restores the URL and retries.
 */
package com.veltavo.discoverygo.activities;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.open;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;

import app.client.core.data.tasks.NetworksTask;
import app.core.base.session.AuthSessionManager;
import app.core.shared.activities.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens the app starts on and links to: each lists what it loads and opens the pick.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The failure test redirects loads with setBaseUrl and restores them from mBaseUrl.
     */
    @Rule
    public ApiServer mApi = new ApiServer();

    /** The screen's list in the container, once loaded. */
    private static ListView list(Activity activity, int container) {
        ViewGroup group = activity.findViewById(container);
        // The container is empty until the list is added and the list has no adapter until its
        // load ends, so both must hold; child 0 is taken to be the ListView.
        await(() -> group.getChildCount() > 0 && ((ListView) group.getChildAt(0)).getAdapter() != null);
        return (ListView) group.getChildAt(0);
    }

    private static List<Object> names(Activity activity, int container) {
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list(activity, container).getCount(); i++) {
            names.add(list(activity, container).getItemAtPosition(i));
        }
        return names;
    }

    private static Intent pick(Activity activity, int container, int position) {
        // Position doubles as the row id and the view is null; started returns the intent the
        // click listener started.
        list(activity, container).performItemClick(null, position, position);
        return started(activity);
    }

    private static VodVideoPlayerViewModel played(Intent player) {
        return player.getParcelableExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
    }

    @Test
    public void homePages() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The default home page lists the shows.
        assertEquals(List.of("Open Roads", "Kitchen Nights"), names(home, R.id.container_home));
        // The networks are loaded while home starts; the stubs give two.
        assertEquals("the networks", 2, NetworksTask.getInstance().getNetworks().size());
        // Position 1 is Kitchen Nights, whose id is s1.
        assertEquals("s1", ((Show) pick(home, R.id.container_home, 1).getParcelableExtra(ShowActivity.BUNDLE_SHOW)).getId());

        // With sort 1 the all shows page orders by air date, giving Open Roads first; with no sort
        // extra it orders by name, so Kitchen Nights comes before Open Roads.
        home.onNewIntent(new Intent().putExtra(HomeActivity.BUNDLE_PAGE, HomeActivity.PAGE_ALL_SHOWS).putExtra(HomeActivity.BUNDLE_SORT, 1));
        // The title changes once the new page is shown; waiting on it keeps names from reading the
        // previous page's list.
        await(() -> "Shows by air date".contentEquals(home.getTitle()));
        assertEquals(List.of("Open Roads", "Kitchen Nights"), names(home, R.id.container_home));
        home.onNewIntent(new Intent().putExtra(HomeActivity.BUNDLE_PAGE, HomeActivity.PAGE_ALL_SHOWS));
        await(() -> "Shows by name".contentEquals(home.getTitle()));
        assertEquals(List.of("Kitchen Nights", "Open Roads"), names(home, R.id.container_home));

        home.onNewIntent(new Intent().putExtra(HomeActivity.BUNDLE_PAGE, HomeActivity.PAGE_GENRES));
        await(() -> "Genres".contentEquals(home.getTitle()));
        // A genre pick passes the genre's href on, not a loaded genre.
        assertEquals("genres/g1.json", pick(home, R.id.container_home, 0).getStringExtra(GenreShowsActivity.BUNDLE_HREF));
    }

    @Test
    public void showPageListsTheEpisodesOfItsSeason() {
        // Opened by id with season s1-2, the page lists only that season's episodes.
        ShowActivity byId = open(ShowActivity.class, new Intent().putExtra(ShowActivity.BUNDLE_SHOW_ID, "s1").putExtra(ShowActivity.BUNDLE_SEASON_ID, "s1-2"));
        assertEquals(List.of("The Final Cake"), names(byId, R.id.container_episodes));
        assertEquals("Kitchen Nights", ((TextView) byId.findViewById(R.id.txt_show_name)).getText().toString());
        VodVideoPlayerViewModel episode = played(pick(byId, R.id.container_episodes, 0));
        assertEquals("v3", episode.mContentModel.getId());
        assertEquals(VodVideoPlayerViewModel.UpNextType.MOREEPISODES, episode.getUpNextType());

        // Opened with the loaded show and no season id, the page lists the first season instead.
        ShowActivity byObject = open(ShowActivity.class, new Intent().putExtra(ShowActivity.BUNDLE_SHOW, byId.mShow));
        assertEquals("the first season", List.of("First Bake", "Bread Week"), names(byObject, R.id.container_episodes));
    }

    @Test
    public void genreAndCuratedListPicks() {
        GenreShowsActivity genre = open(GenreShowsActivity.class, new Intent().putExtra(GenreShowsActivity.BUNDLE_HREF, "genres/g2.json"));
        assertEquals("Travel", genre.getTitle().toString());
        assertEquals("s2", ((Show) pick(genre, R.id.container_list, 0).getParcelableExtra(ShowActivity.BUNDLE_SHOW)).getId());

        CuratedListActivity curatedList = open(CuratedListActivity.class, new Intent().putExtra(CuratedListActivity.BUNDLE_HREF, "curatedlists/c1.json"));
        // Position 1 of the curated list is v4, and the view model keeps the list's id c1.
        VodVideoPlayerViewModel video = played(pick(curatedList, R.id.container_list, 1));
        assertEquals("v4", video.mContentModel.getId());
        assertEquals("c1", video.getCuratedlistId());
    }

    @Test
    public void failedLoadsShowTheErrorViewAndRetryLoadsAgain() {
        // The extra path makes both loads fail.
        mApi.setBaseUrl(mApi.mBaseUrl + "missing/");
        ShowActivity show = open(ShowActivity.class, new Intent().putExtra(ShowActivity.BUNDLE_SHOW_ID, "s1"));
        GenreShowsActivity genre = open(GenreShowsActivity.class, new Intent().putExtra(GenreShowsActivity.BUNDLE_HREF, "genres/g1.json"));
        // Both error views must show before the URL is restored, or a load could succeed and leave
        // retry untested.
        await(() -> show.findViewById(R.id.view_error).isShown() && genre.findViewById(R.id.view_error).isShown());

        mApi.setBaseUrl(mApi.mBaseUrl);
        show.findViewById(R.id.btn_retry).performClick();
        genre.findViewById(R.id.btn_retry).performClick();
        assertEquals(List.of("First Bake", "Bread Week"), names(show, R.id.container_episodes));
        assertEquals(List.of("Kitchen Nights"), names(genre, R.id.container_list));
        // A retry that succeeds hides the error view again.
        assertEquals(View.GONE, genre.findViewById(R.id.view_error).getVisibility());
    }

    @Test
    public void onlyASignedInUserGetsTheAffiliateLogoInTheMenu() {
        GenreShowsActivity activity = open(GenreShowsActivity.class, new Intent().putExtra(GenreShowsActivity.BUNDLE_HREF, "genres/g1.json"));
        RoboMenu signedOut = new RoboMenu(activity);
        activity.createMenuForAffiliate(signedOut, false);
        // Signed out, the menu gets no affiliate item.
        assertEquals(0, signedOut.size());

        // Signs in by writing the affiliate id and token straight into the session preferences;
        // commit writes synchronously, so the menu code reads them at once.
        RuntimeEnvironment.getApplication().getSharedPreferences(AuthSessionManager.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(AuthSessionManager.KEY_AFFILIATE_ID, "a2").putString(AuthSessionManager.KEY_ACCESS_TOKEN, "t").commit();
        RoboMenu signedIn = new RoboMenu(activity);
        activity.createMenuForAffiliate(signedIn, false);
        // The logo is loaded after this call, so the icon is awaited rather than read directly.
        activity.prepareMenuWithAffiliate();
        await(() -> signedIn.getItem(0).getIcon() != null);
        // The message names the stub image, whose intrinsic width is expected to be 48.
        assertEquals("images/a2.png", 48, signedIn.getItem(0).getIcon().getIntrinsicWidth());
    }
}
