/*
 * Turns an incoming deep link URI into a move to the matching screen and then, in most cases,
 * closes itself. The URI arrives as a parcelable intent extra in onCreate and is checked in
 * onPostCreate. processDeeplinkUri then rewrites short links into a common form, splits the path
 * after the configured prefix into key/value pairs and dispatches on the first recognised key.
 * Show and genre links go through gotoDeeplinkShowsPage and gotoDeeplinkGenresPage, which resolve
 * IDs against link templates from ConfigManager. Episode and live links start an asynchronous load
 * on the shared VideoTask instead of finishing at once, and onRetry re-runs the whole dispatch
 * after an error.
 */
package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.activities.LiveStreamCallback;
import app.core.shared.activities.VideoCallback;
import app.core.shared.enums.DeviceForm;
import app.core.shared.enums.ErrorType;
import app.core.shared.data.managers.ConfigManager;
import app.core.base.session.AuthSessionManager;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.helpers.DeviceSettings;
import app.core.shared.helpers.analytics.AnalyticsHelper;
import app.media.core.util.AppLogger;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

import java.util.HashMap;
import java.util.Map;

public class DeeplinkActivity extends BaseActivity {

    public static final String TAG = AppLogger.getTag(DeeplinkActivity.class);
    /**
     * Intent extra key under which the caller must put the deep link Uri; without it
     * validateBundles fails and the activity finishes.
     */
    public static final String BUNDLE_DEEPLINK_URI = "deeplink_uri";

    /**
     * Path segments recognised as keys. processDeeplinkUri checks them in a fixed order (shows,
     * episodes, genres, browse, curatedlists, live, login), so when a link holds several, the
     * earliest wins; seasons only counts alongside shows, and any other key falls through to the
     * home screen.
     */
    public final String DEEPLINK_SHOWS_KEY         = "shows";
    public final String DEEPLINK_EPISODES_KEY      = "episodes";
    public final String DEEPLINK_SEASONS_KEY       = "seasons";
    public final String DEEPLINK_BROWSE_KEY        = "browse";
    public final String DEEPLINK_GENRES_KEY        = "genres";
    public final String DEEPLINK_CURATEDLISTS_KEY  = "curatedlists";
    public final String DEEPLINK_LIVE_KEY          = "live";
    public final String DEEPLINK_LOGIN_KEY         = "login";

    public Uri mDeeplinkUri;
    /**
     * Created with the activity so onDestroy can cancel it even when no load was ever started.
     */
    public VideoTask mVideoTask;

    public DeeplinkActivity() {
        mVideoTask = new VideoTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deeplink);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeeplinkUri = bundle.getParcelable(BUNDLE_DEEPLINK_URI);
        }

        // Flags the activity as deep-linked before onPostCreate runs the navigation.
        setIsDeeplinked(true);
    }

    @Override
    public void onDestroy() {
        AppLogger.debug("onDestroy");

        // Cancels the episode or live-stream load that processDeeplinkUri may have started, since
        // those branches leave the activity open while the load is pending.
        mVideoTask.cancel();

        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate has read the extra; with no URI, validateBundles has already shown
        // the error view and the activity closes instead of parsing a null URI.
        if (!validateBundles()) {
            finish();
            return;
        }

        processDeeplinkUri();
    }

    @Override
    public boolean validateBundles() {
        AppLogger.debug("validateBundles");

        if (mDeeplinkUri != null) {
            return true;

        } else {
            showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Deep Link bundle is null or empty");
            return false;
        }
    }

    @Override
    public void onRetry() {
        showContentView();

        // Re-process the deeplink uri to try to get past an error screen
        processDeeplinkUri();
    }

    @Override
    public void gotoVideoPlayerPageAfterSignIn(IVideoPlayerViewModel videoPlayerVM) {
        // After sign-in the player opens straight from here, with no extra step.
        gotoVideoPlayerPage(videoPlayerVM);
    }

    @Override
    public boolean isChromecastIconAvailable() {
        // Both the cast icon and the cast menu entry are disabled for this activity.
        return false;
    }

    @Override
    public boolean isChromecastMenuItemEnabled() {
        return false;
    }

    public final void processDeeplinkUri() {
        // mDeeplinkUri is dereferenced outside the try block, so callers must first pass
        // validateBundles, as onPostCreate does.
        AppLogger.info(String.format("processDeeplinkUri - %s", mDeeplinkUri.toString()));

        AnalyticsHelper.trackDeeplink(this, mDeeplinkUri);

        Map<String, String> deeplinkKeysValues = new HashMap<>();
        try {
            String deeplink = mDeeplinkUri.toString();
            String appboyDeeplinkUriPathPrefix = getString(R.string.deeplink_appboy_pathPrefix_generated);
            if (deeplink.startsWith(appboyDeeplinkUriPathPrefix)) {
                String deeplinkPath = deeplink.substring(deeplink.lastIndexOf("//") + 1, deeplink.length());
                String deeplinkScheme = getString(R.string.deeplink_appboy_code_generated);
                String deeplinkHost = "api.example/";
                deeplink = String.format("%s://%s/%s%s", deeplinkScheme, deeplinkHost, appboyDeeplinkUriPathPrefix, deeplinkPath);
            }

            String deeplinkHostUri = DeviceSettings.getHost(this);
            String deeplinkPathPrefix = appboyDeeplinkUriPathPrefix + "/";

            // Parses only when the prefix occurs after the first occurrence of the host string, or
            // when the host string is absent; if the prefix is missing, indexOf gives -1, the test
            // fails and the map stays empty, which ends on the home page.
            if ((deeplink.indexOf(deeplinkPathPrefix) > deeplink.indexOf(deeplinkHostUri))) {
                String deeplinkKeysValuesStr = deeplink.substring(deeplink.indexOf(deeplinkPathPrefix) + deeplinkPathPrefix.length(), deeplink.length());
                // Segments alternate key, value: shows/12/seasons/3 gives {shows=12, seasons=3}. A
                // key with no following segment maps to null, and String.split drops trailing
                // empty strings, so genres/ gives {genres=null}; a repeated key keeps its last
                // value.
                String[] keysValuesArray = deeplinkKeysValuesStr.split("/");
                if (keysValuesArray.length > 0) {
                    for (int i = 0; i < keysValuesArray.length; i++) {
                        String key = keysValuesArray[i].trim();
                        String value = null;

                        // Don't add an empty key
                        if (key.isEmpty()) {
                            // An empty segment at a key position is skipped without taking the
                            // next one as its value, so /shows/5 still yields {shows=5}; an empty
                            // segment at a value position becomes an empty value.
                            continue;
                        }

                        // Get the value of this key if it exists
                        if ((i + 1) < keysValuesArray.length) {
                            value = keysValuesArray[i + 1].trim();
                            i++;
                        }

                        deeplinkKeysValues.put(key, value);
                    }
                }
            }
        } catch (Exception ex) {
            // Any parse failure discards partial results, so the dispatch below falls through to
            // the home page rather than acting on half a link.
            deeplinkKeysValues.clear();
        }

        if (deeplinkKeysValues.containsKey(DEEPLINK_SHOWS_KEY) && deeplinkKeysValues.containsKey(DEEPLINK_SEASONS_KEY)) {
            gotoDeeplinkShowsPage(deeplinkKeysValues.get(DEEPLINK_SHOWS_KEY), deeplinkKeysValues.get(DEEPLINK_SEASONS_KEY));

        } else if (deeplinkKeysValues.containsKey(DEEPLINK_SHOWS_KEY)) {
            gotoDeeplinkShowsPage(deeplinkKeysValues.get(DEEPLINK_SHOWS_KEY), null);

        } else if (deeplinkKeysValues.containsKey(DEEPLINK_EPISODES_KEY)) {
            String videoId = deeplinkKeysValues.get(DEEPLINK_EPISODES_KEY);

            AppLogger.debug(String.format("gotoDeeplinkVideoPage(%s)", videoId));

            // videoUrl stays null when the ID is empty or ConfigManager has no VIDEO_WITH_ID
            // template; otherwise every {videoId} placeholder is replaced, so a template ending in
            // {videoId} with ID 77 ends in 77.
            String videoUrl = null;
            if (!TextUtils.isEmpty(videoId)) {
                String videoLink = ConfigManager.getInstance().getLink(RelEnum.VIDEO_WITH_ID);
                if (videoLink != null) {
                    videoUrl = videoLink.replace("{videoId}", videoId);
                }
            }

            if (videoUrl != null) {
                // This branch does not finish: the loader stays up while VideoTask loads and the
                // outcome is left to VideoCallback, which is why onDestroy cancels the task.
                showLoaderView();
                mVideoTask.loadVideo(this, videoUrl, new VideoCallback(this));

            } else {
                showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Video");
            }

        } else if (deeplinkKeysValues.containsKey(DEEPLINK_GENRES_KEY)) {
            gotoDeeplinkGenresPage(deeplinkKeysValues.get(DEEPLINK_GENRES_KEY));

        } else if (deeplinkKeysValues.containsKey(DEEPLINK_BROWSE_KEY)) {
            // browse is handled exactly like genres, with its value used as the genre ID.
            gotoDeeplinkGenresPage(deeplinkKeysValues.get(DEEPLINK_BROWSE_KEY));

        } else if (deeplinkKeysValues.containsKey(DEEPLINK_CURATEDLISTS_KEY)) {
            String curatedListId = deeplinkKeysValues.get(DEEPLINK_CURATEDLISTS_KEY);

            AppLogger.debug(String.format("gotoDeeplinkCuratedlistsPage(%s)", curatedListId));

            String curatedListsUrl = null;
            if (!TextUtils.isEmpty(curatedListId)) {
                String curatedListsLink = ConfigManager.getInstance().getLink(RelEnum.CURATEDLIST_WITH_ID);
                if (curatedListsLink != null) {
                    curatedListsUrl = curatedListsLink.replace("{curatedlistId}", curatedListId);
                }
            }

            if (curatedListsUrl != null) {
                // Finishes only on success; on failure the activity stays to show the error view
                // so onRetry can run the dispatch again.
                gotoCuratedlistPage(curatedListsUrl);
                finish();

            } else {
                showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Curated List");
            }

        } else if (deeplinkKeysValues.containsKey(DEEPLINK_LIVE_KEY)) {
            String liveStreamId = deeplinkKeysValues.get(DEEPLINK_LIVE_KEY);

            AppLogger.debug(String.format("gotoDeeplinkLiveStreamPage(%s)", liveStreamId));

            String liveStreamUrl = null;
            if (!TextUtils.isEmpty(liveStreamId)) {
                String liveStreamLink = ConfigManager.getInstance().getLink(RelEnum.LIVESTREAM_WITH_ID);
                if (liveStreamLink != null) {
                    liveStreamUrl = liveStreamLink.replace("{liveStreamId}", liveStreamId);
                }
            }

            if (liveStreamUrl != null) {
                // Like the episode branch, the activity stays open with the loader while
                // LiveStreamCallback receives the result.
                showLoaderView();
                mVideoTask.loadLiveStream(this, liveStreamUrl, new LiveStreamCallback(this));

            } else {
                showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid LiveStream");
            }

        } else if (deeplinkKeysValues.containsKey(DEEPLINK_LOGIN_KEY)) {

            // A user who is not signed in gets home first and then the sign-in screen, so sign-in
            // sits on top of home. A signed-in user lands on home.
            if (AuthSessionManager.getInstance().getUser(this) == null) {
                AppLogger.verbose("gotoDeeplinkLoginPage: not logged in");

                gotoHomePage();
                gotoSignInPage();
                finish();

            } else {
                gotoDeeplinkHomePage();
            }

        } else {
            // Unknown keys, an empty map or a failed parse all end here.
            gotoDeeplinkHomePage();
        }
    }

    public final void gotoDeeplinkHomePage() {
        AppLogger.debug("gotoDeeplinkHomePage");

        gotoHomePage();
        finish();
    }

    public final void gotoDeeplinkShowsPage(String showId, String seasonId) {
        AppLogger.debug(String.format("gotoDeeplinkShowsPage(%s, %s)", showId, seasonId));

        String showsUrl = null;
        String sortParameter = null;

        // The branch depends on whether the ID contains ?sort=; since the path was split only on
        // /, a query string stays inside the value, as in all?sort=airDate.
        if (!TextUtils.isEmpty(showId) && TextUtils.indexOf(showId, "?sort=") < 0) {
            // Is a valid show from the deeplink url that doesn't need to be sorted
            String showLink = ConfigManager.getInstance().getLink(RelEnum.SHOW_WITH_ID);
            // showsUrl only serves as a check that a SHOW_WITH_ID template exists; gotoShowPage
            // below receives the raw showId, not this URL.
            if (showLink != null) {
                showsUrl = showLink.replace("{showId}", showId);
            }

        } else if (!TextUtils.isEmpty(showId) && TextUtils.indexOf(showId, "?sort=") >= 0) {
            // Is a valid show from the deeplink url that needs to be sorted
            int index = TextUtils.indexOf(showId, "?sort=");
            // Takes everything after ?sort=, so x?sort=airDate gives airDate.
            sortParameter = TextUtils.substring(showId, index + "?sort=".length(), showId.length());
        }

        boolean launchShowPage = (showsUrl != null);
        if (launchShowPage) {

            // Single show from the deeplink url
            gotoShowPage(null, showId, seasonId, null);

        } else if (sortParameter != null) {
            // name and any unrecognised sort value pass 0, and airDate passes 1.
            switch (sortParameter) {
                case "name":
                    gotoHomeAllShowsPage(0);
                    break;

                case "airDate":
                    gotoHomeAllShowsPage(1);
                    break;

                default:
                    gotoHomeAllShowsPage(0);
                    break;
            }

        } else {
            // No usable show or sort order, fall back to the home screen
            gotoHomePage(1);
        }

        // Every path through this method ends the activity.
        finish();
    }

    public final void gotoDeeplinkGenresPage(String genreId) {
        AppLogger.debug(String.format("gotoDeeplinkGenresPage(%s)", genreId));

        String genreUrl = null;
        if (!TextUtils.isEmpty(genreId)) {
            String genreLink = ConfigManager.getInstance().getLink(RelEnum.GENRE_WITH_ID);
            if (genreLink != null) {
                genreUrl = genreLink.replace("{genreId}", genreId);
            }
        }

        // A missing or empty ID, or no GENRE_WITH_ID template, falls through to the device-form
        // check.
        boolean launchGenrePage = (genreUrl != null);
        if (launchGenrePage) {

            // Single genre from the deeplink url
            gotoGenreShowsPage(genreUrl);

        } else if (getDeviceForm() == DeviceForm.Phone) {
            // Show all genres from the deeplink url
            gotoGenresPage();

        } else {
            // Device is a tablet and needs to go back to the home screen
            gotoHomePage(2);
        }

        // All three outcomes close the activity.
        finish();
    }
}
