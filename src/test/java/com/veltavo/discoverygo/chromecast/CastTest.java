/*
 * Checks what the app's cast manager sends to the receiver the ApiServer rule runs. A test selects
 * the first media route, then opens a player or calls the manager directly, and waits for the
 * receiver to report the loaded MediaInfo. mCast and mRouter are singletons shared with the app
 * code and with every test, so unselectRoute runs both before and after each test. The showcase
 * test builds CuratedListActivity screens through screen, whose latest controller is kept in
 * mScreen so the last one can be torn down. Assertions cover the MediaInfo's content id, tracks,
 * metadata and custom data, the manager's state answers and the showcase fragment.
 */
package com.veltavo.discoverygo.chromecast;

import static com.veltavo.discoverygo.ApiServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.base.session.AuthSessionManager;
import app.core.shared.activities.BaseActivity;
import app.core.shared.helpers.DeviceSettings;
import common.app.core.progress.markers.MarkerStore;
import common.app.data.json.JsonMapper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.CuratedListActivity;
import com.veltavo.discoverygo.activities.videoplayer.live.LiveVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.tlcgo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

/**
 * Casting to the stand-in's in-memory receiver. The cast manager and the media router live as
 * long as the JVM, so each test starts and ends with the route unselected.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Rule
    public ApiServer mApi = new ApiServer();

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The same instance getInstance hands to the app, so loads made by the players are seen
     * through it.
     */
    private final DiscoveryCastManager mCast = DiscoveryCastManager.getInstance();
    private final MediaRouter mRouter = MediaRouter.getInstance(mContext);

    @Before
    @After
    public void unselectRoute() {
        // UNSELECT_REASON_STOPPED ends whatever session is up; running after each test too keeps a
        // test, even one that fails, from leaving a connection for the next.
        mRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
    }

    private static <T> T stub(String path, Class<T> type) throws IOException {
        return JsonMapper.getInstance().fromJson(new String(Files.readAllBytes(Paths.get("stubs/api", path))), type);
    }

    private void selectRoute() {
        // The tests rely on the receiver's route being the first one the router lists.
        mRouter.selectRoute(mRouter.getRoutes().get(0));
    }

    private MediaInfo awaitRemoteMedia() {
        // The load reaches the receiver asynchronously, so this polls until its media info is
        // there.
        await(() -> mCast.getRemoteMediaInformation() != null);
        return mCast.getRemoteMediaInformation();
    }

    @Test
    public void aVodVideoFromThePlayerPlaysOnTheReceiverFromItsResumePosition() throws Exception {
        // A stored session with token t1, which must reach the receiver in the custom data as
        // authToken.
        mContext.getSharedPreferences(AuthSessionManager.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(AuthSessionManager.KEY_AFFILIATE_ID, "a1").putString(AuthSessionManager.KEY_ACCESS_TOKEN, "t1").commit();
        Marker marker = new Marker();
        // A 90 s resume marker for v1; the receiver's position then reads 90_000 ms.
        marker.position = 90;
        marker.timeUnit = IMarker.TimeUnit.SECONDS;
        MarkerStore.getInstance().putMarker("v1", marker);
        selectRoute();

        Intent intent = new Intent(mContext, VodVideoPlayerPhoneActivity.class).putExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL,
                new VodVideoPlayerViewModel(stub("videos/v1.json", Video.class), false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES));
        VodVideoPlayerPhoneActivity player = Robolectric.buildActivity(VodVideoPlayerPhoneActivity.class, intent).setup().get();
        MediaInfo media = awaitRemoteMedia();
        // The cast load uses the stream's SSDAI variant, not the URL registered for local
        // playback.
        assertEquals("https://media.example/episode-ssdai.m3u8", media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        // 360_000 ms of content plus the 30_000 ms break gives 390_000.
        assertEquals("six minutes and the ad break", 390_000, media.getStreamDuration());
        MediaTrack captions = media.getMediaTracks().get(0);
        // Id and type are compared as one list of longs; the first track is the captions track
        // with the manager's fixed id.
        assertEquals(List.of(DiscoveryCastManager.CLOSED_CAPTION_MEDIA_TRACK_ID, (long) MediaTrack.TYPE_TEXT), List.of(captions.getId(), (long) captions.getType()));
        assertEquals("en", captions.getLanguage());
        // The show's name is the title and the episode's name the subtitle.
        assertEquals(List.of("Kitchen Nights", "First Bake"), List.of(media.getMetadata().getString(MediaMetadata.KEY_TITLE), media.getMetadata().getString(MediaMetadata.KEY_SUBTITLE)));
        JSONObject data = media.getCustomData();
        assertEquals("v1", data.getString("videoId"));
        assertFalse(data.getBoolean("live"));
        assertEquals(player.mVideo.getSsdaiPlayLinkTemplate(), data.getString("streamApiUrl"));
        assertEquals("t1", data.getString("authToken"));
        assertEquals(90_000, mCast.getMediaStatus().getStreamPosition());
        assertTrue(mCast.isRemoteMediaPlaying());

        // While casting, the local fragment creates no MediaPlayer, and the action bar subtitle
        // reads the casting string.
        assertNull("nothing plays here", player.mVideoPlayerFragment.mMediaPlayer);
        assertEquals(mContext.getString(R.string.casting), player.getSupportActionBar().getSubtitle());
        // The cast app id is set asynchronously, so it is polled rather than read once.
        await(() -> "A1B2C3D4".equals(DeviceSettings.getCastAppId(mContext)));
    }

    @Test
    public void aLiveStreamGoesAsLiveWithItsVttCaptionsAndNoStreamApi() throws Exception {
        selectRoute();
        Intent intent = new Intent(mContext, LiveVideoPlayerPhoneActivity.class).putExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL,
                new LiveVideoPlayerViewModel(stub("livestreams/l1.json", LiveStream.class), false));
        Robolectric.buildActivity(LiveVideoPlayerPhoneActivity.class, intent).setup();
        MediaInfo media = awaitRemoteMedia();
        assertEquals("https://media.example/live.m3u8", media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        // For live, the captions track is the VTT file for the stream.
        assertEquals("https://media.example/live.vtt", media.getMediaTracks().get(0).getContentId());
        JSONObject data = media.getCustomData();
        assertEquals("l1", data.getString("videoId"));
        assertTrue(data.getBoolean("live"));
        // A live load carries neither the stream API template nor the token, with or without a
        // session.
        assertFalse(data.has("streamApiUrl") || data.has("authToken"));
    }

    @Test
    public void aNewerLoadSupersedesAPendingOneAndOnlyItIsCurrentlyPlaying() throws Exception {
        List<String> loaded = new CopyOnWriteArrayList<>();
        // A separate manager whose loadMedia records each video id that actually reaches the
        // receiver before passing it on.
        DiscoveryCastManager cast = new DiscoveryCastManager(mContext, "app", ChromecastInterceptIntentActivity.class, "urn:x-cast:test") {
            @Override
            public void loadMedia(MediaInfo media, boolean autoPlay, int position) throws TransientNetworkDisconnectionException, NoConnectionException {
                loaded.add(media.getCustomData().optString("videoId"));
                super.loadMedia(media, autoPlay, position);
            }
        };
        VideoStream stream = stub("streams/episode.json", VideoStream.class);
        Video v1 = stub("videos/v1.json", Video.class);
        Video v2 = stub("videos/v2.json", Video.class);
        selectRoute();
        // Selecting the route makes isCasting true at once, while the connection is still being
        // made.
        assertTrue("connecting counts as casting", cast.isCasting());
        cast.loadVideo(stream, v1);
        // The second load replaces the first before either goes out, so only v2 reaches loadMedia.
        cast.loadVideo(stream, v2);

        await(() -> !loaded.isEmpty());
        assertEquals(List.of("v2"), loaded);
        // Only the loaded video counts as currently playing, and only while it plays.
        assertTrue(cast.isCurrentlyPlaying(v2));
        assertFalse(cast.isCurrentlyPlaying(v1));
        cast.pause();
        assertFalse("paused", cast.isCurrentlyPlaying(v2));
    }

    @Test
    public void onceAMediaChannelIsUpTheReceiverIsReadyInEveryState() throws Exception {
        assertFalse(mCast.isReadyToCast());
        selectRoute();
        // Not ready until a media channel is up, which needs a pass of the main looper after
        // selection.
        assertFalse("still connecting", mCast.isReadyToCast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("idle, nothing loaded", mCast.isReadyToCast());
        // postIsCasting is called from a background thread; the FutureTask carries its answer
        // back, and get would rethrow a failure as ExecutionException.
        FutureTask<Boolean> fromAWorker = new FutureTask<>(mCast::postIsCasting);
        new Thread(fromAWorker).start();
        await(fromAWorker::isDone);
        assertTrue(fromAWorker.get());
        mCast.loadVideo(stub("streams/episode.json", VideoStream.class), stub("videos/v1.json", Video.class));
        awaitRemoteMedia();
        // Once connected, readiness holds while playing, paused and stopped.
        assertTrue("playing", mCast.isReadyToCast());
        mCast.pause();
        assertTrue("paused", mCast.isReadyToCast());
        mCast.stop();
        assertTrue("stopped", mCast.isReadyToCast());
    }

    @Test
    public void disconnectedTheManagerAnswersZeroFalseOrNull() throws Exception {
        // With no route selected, each control call returns without effect or exception.
        mCast.play();
        mCast.pause();
        mCast.stop();
        mCast.togglePlayback();
        mCast.seek(1000);
        mCast.seekAndPlay(1000);
        // Position, duration and time remaining all read 0 while disconnected.
        assertEquals(List.of(0L, 0L, 0L), List.of(mCast.getCurrentMediaPosition(), mCast.getMediaDuration(), mCast.getMediaTimeRemaining()));
        assertNull(mCast.getRemoteMediaInformation());
        assertFalse(mCast.isMute() || mCast.isRemoteMediaPlaying() || mCast.isRemoteMediaPaused() || mCast.isCasting());
        assertFalse(mCast.isCurrentlyPlaying(stub("videos/v1.json", Video.class)));
    }

    /**
     * Holds the controller of the latest screen so the showcase test can pause, stop and destroy
     * it at the end.
     */
    private ActivityController<CuratedListActivity> mScreen;

    private BaseActivity screen() {
        // Loads curated list c1 from the server; idling lets the list and the showcase fragment
        // appear.
        mScreen = Robolectric.buildActivity(CuratedListActivity.class,
                new Intent().putExtra(CuratedListActivity.BUNDLE_HREF, mApi.mBaseUrl + "curatedlists/c1.json")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mScreen.get();
    }

    private static Point center(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The screen centre is the left edge plus half the width: a 96 px wide view at x 200
        // centres at x 248, and likewise for y.
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }

    private static Fragment showcase(BaseActivity activity) {
        // Null once the showcase has closed, or when it was never shown.
        return activity.getSupportFragmentManager().findFragmentByTag(BaseActivity.TAG_SHOWCASE);
    }

    @Test
    public void theShowcaseShowsOnceAndClosesOnOkOrOnConnection() {
        BaseActivity first = screen();
        MediaRouteButton button = first.findViewById(R.id.cast_ftu_icon);
        assertTrue(button.isEnabled());
        ArrayList<View> buttons = new ArrayList<>();
        // Both cast buttons, the showcase's and the menu's, have the content description Cast;
        // removing the showcase's leaves the menu's for comparison.
        first.getWindow().getDecorView().findViewsWithText(buttons, "Cast", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        buttons.remove(button);
        // The showcase places its button exactly over the menu's button.
        assertEquals("the showcase's button over the menu's", center(buttons.get(0)), center(button));
        // OK closes the showcase and records it as shown, so the next screen opens without it.
        first.findViewById(R.id.cast_ftu_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(showcase(first));
        assertNull("once", showcase(screen()));

        // Clearing the flag lets the showcase show again on the next screen.
        DeviceSettings.setFlag(mContext, BaseActivity.KEY_CAST_SHOWCASE_SHOWN, false);
        BaseActivity second = screen();
        assertNotNull(showcase(second));
        // Connecting to a route also closes an open showcase.
        selectRoute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(showcase(second));

        DeviceSettings.setFlag(mContext, BaseActivity.KEY_CAST_SHOWCASE_SHOWN, false);
        screen().findViewById(R.id.cast_ftu_ok).performClick();
        // Tears down the last screen and its open showcase, then idles so the teardown runs before
        // the route is unselected.
        mScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
