/*
 * Drives the home screen under Robolectric against the ApiServer rule and checks the navigation
 * fragment it hosts. It covers which items the first column of the network slider shows on phones,
 * on sw600dp tablets and without ads, and where taps on them lead. It also covers how the
 * all-networks pick is logged and closes the drawer, and what a reload, or a pause followed by a
 * resume, does to the networks load. Each test opens HomeActivity through open, gets the fragment
 * through navigation, which awaits its loaded flag, and reads or taps items through the shared
 * helpers. Analytics events are counted from ShadowLog.
 */
package com.veltavo.discoverygo.fragments.home;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.open;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.client.core.data.tasks.NetworksTask;
import app.core.base.session.AuthSessionManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.activities.HomeActivity;
import com.veltavo.discoverygo.activities.MyVideosActivity;
import com.veltavo.discoverygo.activities.SettingsActivity;
import com.veltavo.discoverygo.activities.signin.SignInPhoneActivity;
import com.veltavo.tlcgo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen's navigation: its items on phones and tablets, their picks, and the rules of
 * network visits, reloads and pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    /**
     * The rule supplies the API the activity loads from. The pause test points it at another base
     * URL and later restores mBaseUrl.
     */
    @Rule
    public ApiServer mApi = new ApiServer();

    /** The app without ads. */
    public static class NoAdsApplication extends DiscoveryApplication {
        /**
         * withoutAdsThereIsNoWatchLiveItem runs under this application through its Config setting,
         * so that test sees the item list with ads switched off.
         */
        @Override
        public boolean isAdsEnabled() {
            return false;
        }
    }

    /**
     * Looks the fragment up by its container id in the activity's support fragment manager and
     * passes its isFragmentDataLoaded check to await before returning it. Every assertion that
     * follows therefore reads items only after that state has been awaited.
     */
    private static HomeNavigationFragment navigation(HomeActivity home) {
        HomeNavigationFragment fragment = (HomeNavigationFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_home_navigation);
        await(fragment::isFragmentDataLoaded);
        return fragment;
    }

    /**
     * Takes the first child of mNetworkSlider as the column of items and collects each child's
     * text in on-screen order, which the equality assertions depend on. Each child is cast to
     * TextView, so a child of another kind would throw ClassCastException.
     */
    private static List<String> items(HomeNavigationFragment fragment) {
        ViewGroup column = (ViewGroup) fragment.mNetworkSlider.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            titles.add(((TextView) column.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * indexOf gives -1 for a title that is not in the column, and getChildAt(-1) returns null, so
     * tapping an absent title throws NullPointerException.
     */
    private static void tap(HomeNavigationFragment fragment, String title) {
        ViewGroup column = (ViewGroup) fragment.mNetworkSlider.getChildAt(0);
        column.getChildAt(items(fragment).indexOf(title)).performClick();
    }

    /** Draws frames as a screen would, so that the drawer's animation runs. */
    private static void frames(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, so this is called only
        // after the activity has been opened and laid out.
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Each of the ten passes advances the main looper's clock by 100 ms and then draws into
        // the same bitmap, one simulated second in all.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(new Canvas(frame));
        }
    }

    /**
     * Matches the message text exactly, across every tag and level, so any change to an analytics
     * wording drops the count to zero.
     */
    private static long logged(String message) {
        return ShadowLog.getLogs().stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void phoneItemsForSeveralNetworksAndForOne() {
        HomeNavigationFragment fragment = navigation(open(HomeActivity.class, new Intent()));
        // With two networks in the catalogue, the phone column lists the fixed entries, then one
        // item per channel name, then Settings and Sign In.
        assertEquals(Arrays.asList("Home", "Shows", "Continue Watching", "Favorite Shows", "Watch Later", "Watch Live TV",
                "Genres", "Channel One", "Channel Two", "Settings", "Sign In"), items(fragment));

        // Removing index 1 from the shared NetworksTask list leaves one network, and
        // onFragmentDataLoaded is called directly so the column is rebuilt from that list.
        NetworksTask.getInstance().getNetworks().remove(1);
        fragment.onFragmentDataLoaded();
        assertEquals("the one network is home", Arrays.asList("Home", "Shows", "Continue Watching", "Favorite Shows",
                "Watch Later", "Watch Live TV", "Genres", "Settings", "Sign In"), items(fragment));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletItemsAreHomeAndTheNetworks() {
        // Under the sw600dp qualifier, the fixed entries, Settings and Sign In are left out, and
        // only Home and the network names remain.
        assertEquals(Arrays.asList("Home", "Channel One", "Channel Two"), items(navigation(open(HomeActivity.class, new Intent()))));
    }

    @Test
    public void picksOpenTheirPages() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        HomeNavigationFragment fragment = navigation(home);

        tap(fragment, "Channel Two");
        // A network pick is checked through the activity title, which is awaited rather than
        // asserted at once.
        await(() -> "Channel Two".contentEquals(home.getTitle()));

        tap(fragment, "Watch Later");
        // The intent from started must name MyVideosActivity and carry the watchlist fragment type
        // in its extras.
        Intent myVideos = started(home);
        assertEquals(MyVideosActivity.class.getName(), myVideos.getComponent().getClassName());
        assertEquals("watchlist", myVideos.getStringExtra(MyVideosActivity.BUNDLE_MY_VIDEOS_FRAGMENT_TYPE));
        tap(fragment, "Settings");
        assertEquals(SettingsActivity.class.getName(), started(home).getComponent().getClassName());

        // The footer keeps the title Sign In in both states. Signed out, it starts
        // SignInPhoneActivity. After login with a user id and token, the same tap signs the user
        // out.
        tap(fragment, "Sign In");
        assertEquals(SignInPhoneActivity.class.getName(), started(home).getComponent().getClassName());
        AuthSessionManager.getInstance().login(home, "a1", "a1-token");
        tap(fragment, "Sign In");
        assertNull("signed in, the footer signs out", AuthSessionManager.getInstance().getUser(home));
        assertTrue(items(fragment).contains("Sign In"));
    }

    @Test
    public void theAggregateIsReportedOnceThenAlreadySelected() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        HomeNavigationFragment fragment = navigation(home);
        // The exact message counted below; the null network passed to onNetworkSelected stands for
        // all networks.
        String visited = "analytics: network visited {network name=all networks, id=all}";

        // Opening without animation makes the drawer open at once. frames then runs the looper and
        // drawing so that any close animation has finished before isDrawerOpen is checked.
        home.mDrawerLayout.openDrawer(GravityCompat.START, false);
        // The first null pick is new, so it logs one visit and leaves the drawer open.
        HomeNavigationFragment.onNetworkSelected(fragment, null);
        frames(home);
        assertEquals(1, logged(visited));
        assertTrue(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));

        home.mDrawerLayout.openDrawer(GravityCompat.START, false);
        // The same pick again adds no log line and closes the drawer instead.
        HomeNavigationFragment.onNetworkSelected(fragment, null);
        frames(home);
        assertEquals("reported once", 1, logged(visited));
        assertFalse("already selected closes the navigation", home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void reloadsAddTheHeaderAndTheWatchLiveAttributeOnce() {
        HomeNavigationFragment fragment = navigation(open(HomeActivity.class, new Intent()));
        // A second loadData on an already loaded fragment must not stack views. The header still
        // has exactly two children, and the watch live attribute is logged once across both loads.
        fragment.loadData();
        await(fragment::isFragmentDataLoaded);

        assertEquals("header and slider", 2, fragment.mNetworkHeader.getChildCount());
        // The drop shadow inside the first header child is expected to be visible after the
        // reload.
        assertEquals(View.VISIBLE, fragment.mNetworkHeader.getChildAt(0).findViewById(R.id.header_drop_shadow_view).getVisibility());
        assertTrue(items(fragment).contains("Watch Live TV"));
        assertEquals(1, logged("analytics: custom_attribute {clicked watch live=true}"));
    }

    @Test
    @Config(application = NoAdsApplication.class)
    public void withoutAdsThereIsNoWatchLiveItem() {
        // With the application from Config reporting ads off, the Watch Live TV item is left out
        // of the column.
        assertFalse(items(navigation(open(HomeActivity.class, new Intent()))).contains("Watch Live TV"));
    }

    @Test
    public void pauseCancelsAPendingLoadAndResumeLoadsAgain() throws Exception {
        // A listening socket with backlog 1 whose accept is never called leaves the request
        // hanging, so the networks load is still pending when the activity pauses.
        // try-with-resources closes the socket at the end.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            mApi.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
            // setup runs the activity through create, start and resume. The load it starts against
            // the silent port is held in mNetworksTask.
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeNavigationFragment fragment = (HomeNavigationFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container_home_navigation);
            NetworksTask pending = fragment.mNetworksTask;

            // Pausing must flag that pending task as cancelled and clear the fragment's reference
            // to it.
            controller.pause();
            assertTrue(pending.mCancelled);
            assertNull(fragment.mNetworksTask);

            // Restoring mBaseUrl points requests back at the rule's server, so the load started on
            // resume can finish. navigation then awaits it and must return the same fragment
            // instance.
            mApi.setBaseUrl(mApi.mBaseUrl);
            controller.resume();
            assertSame(fragment, navigation(controller.get()));
        }
    }
}
