/*
 * Robolectric tests for the roadblock: the launcher starts the splash, the splash opens the
 * sponsor page in RoadBlockWebViewActivity, and video links on that page start the VOD player.
 * Since the WebView loads nothing, the tests take the client the activity installed from its
 * shadow and call onPageFinished, shouldOverrideUrlLoading and onReceivedError themselves. Page
 * URLs are built from the rule's base URL, and the video link is read from the page stub on disk.
 */
package com.veltavo.discoverygo.activities.roadblock;

import static com.veltavo.discoverygo.ApiServer.open;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.shared.activities.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.HomeActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The roadblock: its splash opens the sponsor's web page, whose video links play with the
 * roadblock's ads. A WebView loads nothing here, so the tests drive its client as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadBlockTest {

    @Rule
    public ApiServer mApi = new ApiServer();

    /**
     * The href may be null; the error test opens the page without one.
     */
    private RoadBlockWebViewActivity page(String href) {
        return open(RoadBlockWebViewActivity.class, new Intent().putExtra(RoadBlockWebViewActivity.BUNDLE_HREF, href));
    }

    private static WebView webView(RoadBlockWebViewActivity page) {
        return page.mWebViewFragment.mWebView;
    }

    private static WebViewClient client(RoadBlockWebViewActivity page) {
        // The shadow exposes the client the activity set on its WebView.
        return shadowOf(webView(page)).getWebViewClient();
    }

    @Test
    public void theLauncherOpensTheSplashWhichOpensTheWebPage() {
        // A launch with ACTION_MAIN starts the phone splash, while a plain intent starts nothing.
        assertEquals(RoadBlockPhoneActivity.class.getName(), started(open(HomeActivity.class, new Intent(Intent.ACTION_MAIN))).getComponent().getClassName());
        assertNull("a navigation intent", shadowOf(open(HomeActivity.class, new Intent())).getNextStartedActivity());
        // Both splashes must show the page title and open the same page.
        for (Class<? extends Activity> splash : new Class[]{RoadBlockPhoneActivity.class, RoadBlockTabletActivity.class}) {
            Activity activity = open(splash, new Intent());
            assertEquals("the sponsor's page title", "Video", ((TextView) activity.findViewById(R.id.txt_roadblock_title)).getText().toString());
            activity.findViewById(R.id.btn_roadblock).performClick();
            Intent page = started(activity);
            assertEquals(RoadBlockWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(mApi.mBaseUrl + "pages/roadblock.html", page.getStringExtra(RoadBlockWebViewActivity.BUNDLE_HREF));
        }
    }

    @Test
    public void aVideoLinkOnThePagePlaysItWithTheRoadblocksAds() throws IOException {
        String href = mApi.mBaseUrl + "pages/roadblock.html";
        RoadBlockWebViewActivity page = page(href);
        assertEquals(href, shadowOf(webView(page)).getLastLoadedUrl());
        // onPageFinished copies the WebView's title into the toolbar.
        client(page).onPageFinished(webView(page), href);
        assertEquals(webView(page).getTitle(), page.getSupportActionBar().getTitle());

        // Reads the stub page and takes its second href, a link relative to pages/.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(Paths.get("stubs/api/pages/roadblock.html"))));
        assertTrue(link.find() && link.find());
        // true means the activity handled the URL by starting the player instead of letting the
        // WebView load it.
        assertTrue(client(page).shouldOverrideUrlLoading(webView(page), mApi.mBaseUrl + "pages/" + link.group(1)));
        Intent player = started(page);
        assertEquals(VodVideoPlayerPhoneActivity.class.getName(), player.getComponent().getClassName());
        VodVideoPlayerViewModel viewModel = player.getParcelableExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
        assertEquals("v2", viewModel.mContentModel.getId());
        // The message notes that the roadblock's ad csid goes with the video.
        assertTrue("the roadblock's ad csid", viewModel.isRoadBlockInitiated());

        // Any other link returns false, so the WebView loads it.
        assertFalse("other links load", client(page).shouldOverrideUrlLoading(webView(page), mApi.mBaseUrl + "pages/faq.html"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsTheToolbarHoldsTheCastButtonAndThePageLoads() {
        String href = mApi.mBaseUrl + "pages/roadblock.html";
        RoadBlockWebViewActivity page = page(href);
        // On tablets the cast button is in the toolbar's custom view, and the options menu adds
        // none.
        assertNotNull(page.getSupportActionBar().getCustomView().findViewById(R.id.btn_media_router));
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        assertEquals("no second cast button", 0, menu.size());
        assertEquals(href, shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void upAndBackGoHome() {
        RoadBlockWebViewActivity page = page(mApi.mBaseUrl + "pages/roadblock.html");
        // Up and back both start HomeActivity.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(HomeActivity.class.getName(), started(page).getComponent().getClassName());
        page.onBackPressed();
        assertEquals(HomeActivity.class.getName(), started(page).getComponent().getClassName());
    }

    @Test
    public void aMissingHrefOrAFailedLoadShowsTheErrorViewAndRetryLoadsAgain() {
        // With a null href the error view shows at once, without any load.
        assertTrue("no href", page(null).findViewById(R.id.view_error).isShown());

        String href = mApi.mBaseUrl + "pages/roadblock.html";
        RoadBlockWebViewActivity page = page(href);
        // Simulates a failed page load through the client.
        client(page).onReceivedError(webView(page), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", href);
        assertTrue(page.findViewById(R.id.view_error).isShown());
        // Loads another URL first, so the check below can only pass if the retry loaded href
        // again.
        webView(page).loadUrl("about:blank");
        page.findViewById(R.id.btn_retry).performClick();
        assertFalse(page.findViewById(R.id.view_error).isShown());
        assertEquals(href, shadowOf(webView(page)).getLastLoadedUrl());

        // A video link whose id has no video ends on the error view with "Invalid Video", which
        // shows only after its load fails, hence the wait.
        client(page).shouldOverrideUrlLoading(webView(page), href + "?videoId=missing");
        ApiServer.await(() -> page.findViewById(R.id.view_error).isShown());
        assertEquals("Invalid Video", ((TextView) page.findViewById(R.id.txt_error)).getText().toString());
    }
}
