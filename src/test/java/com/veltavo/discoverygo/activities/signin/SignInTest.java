/*
 * Drives the sign-in screens under Robolectric against the ApiServer rule. A test opens a sign-in
 * activity, picks an affiliate from its list, then hands the login page's link to the WebView
 * client as a click in the page would. The helpers run in a fixed order. pick comes first because
 * it waits for the affiliate adapter and idles the main looper so the login fragment exists.
 * signIn comes after it because it reads the page file at the URL pick returned. Assertions then
 * read the AuthSessionManager singleton, container visibility and the intents each activity
 * starts.
 */
package com.veltavo.discoverygo.activities.signin;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.open;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.base.session.AuthSessionManager;
import app.core.shared.activities.BaseActivity;
import app.media.core.activities.signin.SignInActivityBase;
import app.media.core.fragments.webview.BaseWebViewFragment;
import lib.app.go.listeners.AuthSessionListener;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;
import com.veltavo.tlcgo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in with a TV provider: the provider's login page, a stand-in, ends on the app's login link
 * with a token. A WebView loads nothing here, so the tests follow the page's link through the
 * login page's client as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A new server per test; its mBaseUrl is the prefix every expected URL is built on.
     */
    @Rule
    public ApiServer mApi = new ApiServer();

    /** Picks the affiliate and returns the login page's URL. */
    private static String pick(SignInActivityBase activity, int position) {
        // The list is the first child of the affiliates container, so this cast depends on that
        // layout.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.container_sign_in_affiliates)).getChildAt(0);
        // await polls until the adapter is set; a click before then would find no item at the
        // position.
        await(() -> list.getAdapter() != null);
        // The position is passed as both position and row id, and no row view is needed.
        list.performItemClick(null, position, position);
        // Idling the main looper runs what the click posted, so the login fragment's WebView has a
        // URL to report.
        shadowOf(Looper.getMainLooper()).idle();
        // For position 0 this is mBaseUrl + "pages/login/a1.html", as the first test asserts.
        return shadowOf(loginPage(activity).mWebView).getLastLoadedUrl();
    }

    private static BaseWebViewFragment loginPage(SignInActivityBase activity) {
        // Finds the login fragment by its container id; before pick has run there may be no such
        // fragment.
        return (BaseWebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_sign_in_webview);
    }

    /** Follows the login page's link, as the page would. */
    private static boolean signIn(SignInActivityBase activity, String page) throws IOException {
        // The page URL's path is read as a file under stubs/api, and the first href attribute in
        // that file is taken.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(Paths.get("stubs/api", new URL(page).getPath()))));
        // With no href in the file, group(1) below throws IllegalStateException and the test
        // fails.
        link.find();
        BaseWebViewFragment fragment = loginPage(activity);
        // The href is resolved against the page URL, so a relative link becomes absolute; true
        // means the client handled the load itself instead of letting the WebView load it.
        return shadowOf(fragment.mWebView).getWebViewClient().shouldOverrideUrlLoading(fragment.mWebView, new URL(new URL(page), link.group(1)).toString());
    }

    @Test
    public void pickingAnAffiliateAndReachingTheCallbackSignsIn() throws IOException {
        // An empty intent: no view model and no roadblock flag.
        SignInPhoneActivity activity = open(SignInPhoneActivity.class, new Intent());
        String page = pick(activity, 0);
        assertEquals(mApi.mBaseUrl + "pages/login/a1.html", page);
        assertTrue(activity.mSignInWebViewContainer.isShown());
        assertFalse(activity.mSignInAffiliatesContainer.isShown());

        // Handling a1's login link stores the affiliate and its token in the shared session and
        // finishes the activity.
        assertTrue(signIn(activity, page));
        assertEquals("a1", AuthSessionManager.getInstance().getAffiliateId());
        assertEquals("a1-token", AuthSessionManager.getInstance().getSession().getAccessToken());
        assertTrue(activity.isFinishing());
        RoboMenu menu = new RoboMenu(activity);
        activity.createMenuForAffiliate(menu, true);
        assertEquals("the affiliate's item", 1, menu.size());

        // A one-element array lets the anonymous listener record the call, since captured locals
        // must be effectively final.
        AuthSessionListener[] told = new AuthSessionListener[1];
        AuthSessionManager.getInstance().logout(activity, new AuthSessionListener(new DiscoveryBroadcastReceiver()) {
            @Override
            public void onLoggedOut() {
                told[0] = this;
            }
        });
        // onLoggedOut has already run when logout returns, so nothing is awaited here.
        assertTrue(told[0] != null);
        // Logout clears both the user and the affiliate id from the shared session.
        assertNull(AuthSessionManager.getInstance().getUser(activity));
        assertNull(AuthSessionManager.getInstance().getAffiliateId());
    }

    @Test
    public void otherLinksStayOnTheLoginPageAndUpReturnsToTheList() {
        SignInPhoneActivity activity = open(SignInPhoneActivity.class, new Intent());
        pick(activity, 1);
        BaseWebViewFragment fragment = loginPage(activity);
        // A link other than the login callback is not overridden, so the activity stays open and
        // signed out.
        assertFalse(shadowOf(fragment.mWebView).getWebViewClient().shouldOverrideUrlLoading(fragment.mWebView, mApi.mBaseUrl + "app/shows/s1"));
        assertFalse(activity.isFinishing());
        assertNull(AuthSessionManager.getInstance().getUser(activity));

        // The first Up leaves the login page for the list; the second, pressed from the list,
        // finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.mSignInAffiliatesContainer.isShown());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsAVideoThatNeedsSignInOpensSignInWhichGoesOnToIt() throws IOException {
        Video video = new Video();
        video.authenticated = true;
        // The sign-in intent started below must carry the roadblock flag as a boolean extra.
        video.setIsRoadBlockInitiated(true);
        VodVideoPlayerViewModel viewModel = new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES);
        SignInTabletActivity screen = open(SignInTabletActivity.class, new Intent());
        // On a tablet this starts a new sign-in activity carrying the view model, which is checked
        // through the intent it started.
        screen.gotoVideoPlayerPage(viewModel);
        Intent signInPage = started(screen);
        assertEquals(SignInTabletActivity.class.getName(), signInPage.getComponent().getClassName());
        assertEquals(viewModel, signInPage.getParcelableExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL));
        assertTrue(signInPage.getBooleanExtra(SignInActivityBase.BUNDLE_SIGN_IN_ROADBLOCK_INITIATED, false));

        SignInTabletActivity activity = open(SignInTabletActivity.class, signInPage);
        // Signing in with affiliate 1 makes this activity go on to the tablet VOD player.
        assertTrue(signIn(activity, pick(activity, 1)));
        assertEquals(VodVideoPlayerTabletActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsGoBackReturnsToTheListAndCloseToTheRoadblockItCameFrom() {
        SignInTabletActivity activity = open(SignInTabletActivity.class, new Intent());
        // Picking an affiliate shows the login page together with the go-back button.
        pick(activity, 0);
        assertTrue(activity.mGoBackButton.isShown());
        // Go back swaps the containers back and hides the button, but leaves the activity open.
        activity.mGoBackButton.performClick();
        assertTrue(activity.mSignInAffiliatesContainer.isShown());
        assertFalse(activity.mSignInWebViewContainer.isShown());
        assertEquals(View.GONE, activity.mGoBackButton.getVisibility());
        assertFalse(activity.isFinishing());

        // Without the roadblock flag, close finishes the activity and starts nothing.
        activity.findViewById(R.id.btn_sign_in_close).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the flag set, close starts the roadblock page instead.
        SignInTabletActivity fromRoadblock = open(SignInTabletActivity.class, new Intent().putExtra(SignInActivityBase.BUNDLE_SIGN_IN_ROADBLOCK_INITIATED, true));
        fromRoadblock.findViewById(R.id.btn_sign_in_close).performClick();
        assertEquals(RoadBlockWebViewActivity.class.getName(), started(fromRoadblock).getComponent().getClassName());
    }
}
