/*
 * Opens DeeplinkActivity with a VIEW intent for a link and checks which activity it starts, with
 * which extra, and that it finishes. Links that need content are resolved against the ApiServer
 * rule's base url.
 */
package com.veltavo.discoverygo.activities;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.base.session.AuthSessionManager;
import app.core.shared.activities.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.signin.SignInPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.live.LiveVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.models.views.videoplayer.BaseVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    @Rule
    public ApiServer mApi = new ApiServer();

    private static DeeplinkActivity open(String path) {
        Uri uri = Uri.parse(path.startsWith("app:") ? path : "https://api.example/app/" + path);
        return Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    /** The screen the link opens and the named extra it gives it. */
    private static String route(String path, String extra) {
        // started runs the looper until the deeplink starts an activity, so routes that load
        // content first still yield their target.
        Intent intent = started(open(path));
        // Joins the short class name and the extra's value with a space, for example "ShowActivity
        // s1-2"; a missing extra prints as "null".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getExtras().get(extra);
    }

    private static String played(Intent player) {
        // Reads the content id from the view model parcelled into the player intent, so the check
        // covers the loaded content as well as the target screen.
        return player.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + ((BaseVideoPlayerViewModel) player.getParcelableExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL)).mContentModel.getId();
    }

    @Test
    public void showLinkOpensTheShowPage() {
        DeeplinkActivity activity = open("shows/s1");
        Intent intent = started(activity);
        assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra(ShowActivity.BUNDLE_SHOW_ID));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routes() {
        assertEquals("ShowActivity s1-2", route("app://shows/s1/seasons/s1-2", ShowActivity.BUNDLE_SEASON_ID));
        // The sort query maps to a number: name gives 0 and airDate gives 1.
        assertEquals("HomeActivity 0", route("shows/?sort=name", HomeActivity.BUNDLE_SORT));
        assertEquals("HomeActivity 1", route("shows/?sort=airDate", HomeActivity.BUNDLE_SORT));
        assertEquals("HomeActivity 1", route("shows", HomeActivity.BUNDLE_PAGE));
        // Genre links, browse links with an id and curated list links become hrefs under the
        // current base url, so browse/g2 opens genres/g2.json.
        assertEquals("GenreShowsActivity " + mApi.mBaseUrl + "genres/g1.json", route("genres/g1", GenreShowsActivity.BUNDLE_HREF));
        assertEquals("GenreShowsActivity " + mApi.mBaseUrl + "genres/g2.json", route("browse/g2", GenreShowsActivity.BUNDLE_HREF));
        assertEquals("HomeActivity 2", route("browse", HomeActivity.BUNDLE_PAGE));
        assertEquals("CuratedListActivity " + mApi.mBaseUrl + "curatedlists/c1.json", route("curatedlists/c1", CuratedListActivity.BUNDLE_HREF));
        // An unknown path falls back to the home screen's page 0.
        assertEquals("HomeActivity 0", route("unknown/1", HomeActivity.BUNDLE_PAGE));
        assertEquals(VodVideoPlayerPhoneActivity.class.getSimpleName() + " v2", played(started(open("episodes/v2"))));
        assertEquals(LiveVideoPlayerPhoneActivity.class.getSimpleName() + " l1", played(started(open("live/l1"))));
    }

    @Test
    public void loginOpensSignInOnlyWhenSignedOut() {
        DeeplinkActivity signedOut = open("login");
        // Signed out, the link starts sign-in and then home, and each getNextStartedActivity call
        // removes the intent it reads.
        assertEquals(SignInPhoneActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedOut.isFinishing());

        // Any access token stored in the session preferences counts as signed in.
        RuntimeEnvironment.getApplication().getSharedPreferences(AuthSessionManager.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(AuthSessionManager.KEY_ACCESS_TOKEN, "t").commit();
        DeeplinkActivity signedIn = open("login");
        assertEquals(HomeActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(signedIn).getNextStartedActivity());
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void errorsShowTheErrorViewAndRetryRoutesAgain() {
        assertTrue("no link", Robolectric.buildActivity(DeeplinkActivity.class).setup().get().isFinishing());
        assertEquals("Invalid Video", ((TextView) open("episodes").findViewById(R.id.txt_error)).getText().toString());

        // Under the missing/ prefix every file lookup answers 404, so the video load fails and the
        // error view appears.
        mApi.setBaseUrl(mApi.mBaseUrl + "missing/");
        DeeplinkActivity failed = open("episodes/v1");
        await(() -> failed.findViewById(R.id.view_error).getVisibility() == View.VISIBLE);
        // Restores the original base url before the retry, so the retried load succeeds and routes
        // to the player for v1.
        mApi.setBaseUrl(mApi.mBaseUrl);
        failed.findViewById(R.id.btn_retry).performClick();
        assertEquals(VodVideoPlayerPhoneActivity.class.getSimpleName() + " v1", played(started(failed)));
    }
}
