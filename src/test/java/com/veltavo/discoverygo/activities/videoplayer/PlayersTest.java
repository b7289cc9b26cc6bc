/*
 * Plays videos and live streams in the player activities under Robolectric, where
 * ShadowMediaPlayer advances registered media as the main looper's clock moves. Each test wraps a
 * video or stream parsed from stubs/api JSON in a view model and opens a player with it through
 * play, which waits until the player fragment is prepared. The test then moves time with seconds
 * and checks titles, markers, up-next, controls, dialogs and the activities started.
 * registerStreams runs before each test because ShadowMediaPlayer plays only data sources given to
 * addMediaInfo. The other helpers read stub files, build intents or read the error text.
 */
package com.veltavo.discoverygo.activities.videoplayer;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.base.session.AuthSessionManager;
import app.core.shared.activities.BaseActivity;
import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;
import app.shared.core.helpers.data.VideoHistoryManager;
import common.app.core.progress.markers.MarkerStore;
import common.app.data.json.JsonMapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.activities.videoplayer.live.LiveVideoPlayerTabletActivity;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerTabletActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.veltavo.discoverygo.controls.views.TickMarkedSeekBar;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel.UpNextType;
import com.veltavo.tlcgo.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The players: a stream from the API stand-in plays under ShadowMediaPlayer, whose time passes
 * with the looper's; the example streams last six minutes, with an ad break from 5:00 to 5:30.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Rule
    public ApiServer mApi = new ApiServer();

    @Before
    public void registerStreams() {
        for (String stream : new String[]{"episode", "live"}) {
            // Each stream lasts 360_000 ms, six minutes, and has a preparation delay of 0, so
            // prepare completes without advancing the clock.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/" + stream + ".m3u8"), new ShadowMediaPlayer.MediaInfo(360_000, 0));
        }
    }

    private static <T> T stub(String path, Class<T> type) throws IOException {
        // Paths are relative to the working directory, and the app's own JsonMapper does the
        // mapping, so stubs parse as the app parses API replies.
        return JsonMapper.getInstance().fromJson(new String(Files.readAllBytes(Paths.get("stubs/api", path))), type);
    }

    private static Intent vod(Video video, VodVideoPlayerViewModel.UpNextType upNextType) {
        // The intent has no component yet; play, or a caller such as the missing-stream case, sets
        // one.
        return new Intent().putExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL, new VodVideoPlayerViewModel(video, false, upNextType));
    }

    private static Intent v1(UpNextType upNextType) throws IOException {
        return vod(stub("videos/v1.json", Video.class), upNextType);
    }

    private static <T extends BaseVideoPlayerActivity> T play(Class<T> player, Intent intent) {
        // setClass gives the intent this player as its component; setup runs the activity through
        // create, start, resume and visible.
        T activity = Robolectric.buildActivity(player, intent.setClass(RuntimeEnvironment.getApplication(), player)).setup().get();
        // Waits for the fragment and then its prepared flag; tests that read mMediaPlayer or seek
        // rely on this.
        await(() -> activity.mVideoPlayerFragment != null && activity.mVideoPlayerFragment.mIsPrepared);
        return activity;
    }

    private static void seconds(int seconds) {
        // Runs every main-looper task due within the span; playback position moves by the same
        // amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String error(Activity activity) {
        // The players put their message here both when an extra is missing and when the stream
        // fails to load.
        return ((TextView) activity.findViewById(R.id.txt_error)).getText().toString();
    }

    @Test
    public void anEpisodePlaysToItsEndAndOnToTheNextEpisode() throws IOException {
        VodVideoPlayerPhoneActivity player = play(VodVideoPlayerPhoneActivity.class, v1(UpNextType.MOREEPISODES));
        assertEquals("First Bake", player.getTitle().toString());
        // The break's start as a fraction of the duration: 300 s of 360 s gives 0.8333.
        assertEquals("the ad break on the seek bar", List.of(300f / 360), player.mVideoPlayerFragment.mSeekBar.mMarkers);

        // At 275 s the up-next video is fetched and v1's position saved; the marker check allows a
        // few seconds' slack below 275.
        seconds(275);
        await(() -> player.mUpNextVideo != null);
        assertEquals("v2", player.mUpNextVideo.getId());
        assertTrue("the position is kept", MarkerStore.getInstance().getMarkers("v1").get(0).getPosition() >= 270);

        // 90 s more reaches about 365 s, past the 360 s end: v1 is marked watched and v2 loads in
        // the same player as an auto-play.
        seconds(90);
        await(() -> "v2".equals(player.mVideo.getId()) && player.mVideoPlayerFragment.mIsPrepared);
        assertTrue(VideoHistoryManager.getInstance().isWatched("v1"));
        assertTrue(player.mVideoPlayerViewModel.isAutoPlayed());
        assertEquals("Bread Week", player.getTitle().toString());
        // The newest start comes first, so v2 precedes v1.
        assertEquals(List.of("v2", "v1"), MarkerStore.getInstance().getStartedIds().subList(0, 2));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aLiveStreamPlaysBesideTheOtherStreamsAndSwitches() throws IOException {
        LiveStream l1 = stub("livestreams/l1.json", LiveStream.class);
        LiveVideoPlayerTabletActivity player = play(LiveVideoPlayerTabletActivity.class,
                new Intent().putExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL, new LiveVideoPlayerViewModel(l1, false)));
        ViewGroup container = player.findViewById(R.id.container_livestreams);
        // The stream list is added to the container only after it loads; the wait needs both rows,
        // l1 and l2.
        await(() -> container.getChildCount() > 0 && ((ListView) container.getChildAt(0)).getCount() == 2);
        ListView list = (ListView) container.getChildAt(0);
        assertEquals("the stream playing", 0, list.getCheckedItemPosition());

        // Choosing another stream starts a new player with that stream's view model and finishes
        // this one, rather than switching in place.
        list.performItemClick(null, 1, 1);
        LiveVideoPlayerViewModel next = started(player).getParcelableExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
        assertEquals("l2", next.mContentModel.getId());
        assertTrue(player.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aPreviewPlaysBesideTheShowsDetailsAndEnds() throws IOException {
        Intent intent = v1(UpNextType.SHOW_PREVIEW)
                .putExtra(PreviewVideoPlayerTabletActivity.BUNDLE_SHOW, stub("shows/s1.json", Show.class));
        PreviewVideoPlayerTabletActivity player = play(PreviewVideoPlayerTabletActivity.class, intent);
        // The metadata container's first child holds the show's title, then its description, both
        // from stubs/api/shows/s1.json.
        ViewGroup details = (ViewGroup) ((ViewGroup) player.findViewById(R.id.container_show_preview_metadata)).getChildAt(0);
        assertEquals("Kitchen Nights", ((TextView) details.getChildAt(0)).getText().toString());
        assertEquals("Home cooks take on the week's toughest bakes.", ((TextView) details.getChildAt(1)).getText().toString());
        assertTrue(player.mVideoPlayerFragment.mMediaPlayer.isPlaying());

        // 361 s is one second past the six-minute end, after which the preview player finishes.
        seconds(361);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theSeekBarDrawsItsMarkersAlongTheTrack() {
        // 300 px wide with 20 px padding on each side, so the track runs from x 20 to 280, a
        // length of 260.
        TickMarkedSeekBar seekBar = new TickMarkedSeekBar(RuntimeEnvironment.getApplication());
        seekBar.setPadding(20, 0, 20, 0);
        seekBar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        seekBar.layout(0, 0, 300, 40);
        // Each marker is drawn at left padding plus fraction times track length: 0.5 gives 20 +
        // 130 = 150 and 0.25 gives 20 + 65 = 85, in the order given.
        seekBar.setMarkers(List.of(0.5f, 0.25f));
        List<Float> ticks = new ArrayList<>();
        // onDraw is called directly with a canvas that keeps only each line's start x; other
        // drawing is ignored.
        seekBar.onDraw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ticks.add(startX);
            }
        });
        assertEquals(List.of(150f, 85f), ticks);
    }

    @Test
    public void withoutWhatTheyPlayThePlayersShowTheirError() throws IOException {
        // Each player shows a fixed message for a missing extra: no view model at all, a preview
        // with no BUNDLE_SHOW, and a preview with the show but no video.
        assertEquals("Video player view model is null", error(Robolectric.buildActivity(VodVideoPlayerPhoneActivity.class).setup().get()));
        Intent preview = v1(UpNextType.SHOW_PREVIEW);
        assertEquals("Show bundle is null", error(Robolectric.buildActivity(PreviewVideoPlayerTabletActivity.class, preview).setup().get()));
        Intent noVideo = new Intent().putExtra(PreviewVideoPlayerTabletActivity.BUNDLE_SHOW, stub("shows/s1.json", Show.class));
        assertEquals("Video bundle is null", error(Robolectric.buildActivity(PreviewVideoPlayerTabletActivity.class, noVideo).setup().get()));

        // A minimal video whose play_one link names streams/missing.json; loading that stream
        // fails and the error view appears instead of playback.
        Video missing = JsonMapper.getInstance().fromJson("{\"id\":\"vx\",\"networks\":[{\"id\":\"n1\"}],\"links\":[{\"rel\":\"play_one\",\"href\":\"streams/missing.json\"}]}", Video.class);
        // play is not used here because it would wait for a prepared player that never comes.
        VodVideoPlayerPhoneActivity player = Robolectric.buildActivity(VodVideoPlayerPhoneActivity.class,
                vod(missing, UpNextType.MOREEPISODES).setClass(RuntimeEnvironment.getApplication(), VodVideoPlayerPhoneActivity.class)).setup().get();
        await(() -> player.findViewById(R.id.view_error).isShown());
        assertTrue(error(player).startsWith("The stream failed to load"));
    }

    @Test
    public void theInfoDialogPausesPlaybackUntilItCloses() throws IOException {
        VodVideoPlayerPhoneActivity player = play(VodVideoPlayerPhoneActivity.class, v1(UpNextType.MOREEPISODES));
        // Opening the info dialog pauses playback; one second lets the dialog's transaction and
        // the pause run.
        player.findViewById(R.id.btn_info).performClick();
        seconds(1);
        assertFalse(player.mVideoPlayerFragment.mMediaPlayer.isPlaying());
        DialogFragment dialog = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("VideoInformationDialogFragment");
        String details = ((TextView) dialog.requireDialog().findViewById(android.R.id.message)).getText().toString();
        // Season and episode, then the description, then length in minutes and rating; the
        // separator is a bullet, U+2022.
        assertTrue(details, details.startsWith("Season 1 \u2022 Episode 1\n\nA simple loaf.\n\n6 MIN. | TV-PG"));

        // Dismissing the dialog resumes playback once the looper runs.
        dialog.dismiss();
        seconds(1);
        assertTrue(player.mVideoPlayerFragment.mMediaPlayer.isPlaying());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletTheControlsStayDuringAdsAndUpNextCountsDown() throws IOException {
        VodVideoPlayerTabletActivity player = play(VodVideoPlayerTabletActivity.class, v1(UpNextType.MOREEPISODES));
        View controls = player.findViewById(R.id.view_controls);
        // 301 s lands inside the 300 to 330 s ad break.
        player.mVideoPlayerFragment.mMediaPlayer.seekTo(301_000);
        seconds(2);
        assertTrue(player.isAdPlaying());
        // Back at 0, outside the break, the controls hide by themselves within five seconds and
        // the up-next box stays hidden.
        player.mVideoPlayerFragment.mMediaPlayer.seekTo(0);
        seconds(5);
        assertEquals("hidden by themselves after the ad", View.GONE, controls.getVisibility());
        assertEquals(View.GONE, player.mUpNextContainer.getVisibility());

        // About 280 s: the up-next video has loaded; 30 s more reaches about 310 s, inside the
        // break.
        seconds(275);
        await(() -> player.mUpNextVideoFragment.hasUpNextVideo());
        seconds(30);
        assertTrue(player.isAdPlaying());
        // Controls shown during the break are still visible five seconds later, at about 315 s.
        player.mVideoPlayerFragment.showControls();
        seconds(5);
        assertEquals("held in the ad", View.VISIBLE, controls.getVisibility());
        // 25 s more, to about 340 s, leaves the break that ended at 330 s.
        seconds(25);
        assertFalse(player.isAdPlaying());
        // Controls shown in the up-next window, after the break and before the 360 s end, are also
        // held visible.
        player.mVideoPlayerFragment.showControls();
        seconds(5);
        assertEquals("held in the up-next window", View.VISIBLE, controls.getVisibility());
        assertEquals(View.VISIBLE, player.mUpNextContainer.getVisibility());
        String countdown = player.mUpNextVideoFragment.mUpNextText.getText().toString();
        // The countdown gives the whole seconds left, then the next video's title.
        assertTrue(countdown, countdown.matches("Up next in \\d+ s: Bread Week"));

        // 30 s more, to about 375 s, passes the end, and the tablet player moves on to v2 by
        // itself.
        seconds(30);
        await(() -> "v2".equals(player.mVideo.getId()) && player.mVideoPlayerFragment.mIsPrepared);
    }

    @Test
    public void fromARoadblockThePlayerEndsOnTheRoadblockPage() throws IOException {
        Video v2 = stub("videos/v2.json", Video.class);
        // Roadblock-initiated: at the end the player does not go on to another episode but
        // finishes and opens the roadblock page.
        v2.setIsRoadBlockInitiated(true);
        VodVideoPlayerPhoneActivity player = play(VodVideoPlayerPhoneActivity.class, vod(v2, UpNextType.MOREEPISODES));
        seconds(275);
        // In this case the wait is on mMoreEpisodes, which is loaded by about 275 s.
        await(() -> player.mMoreEpisodes != null);
        seconds(90);
        assertTrue(player.isFinishing());
        Intent page = shadowOf(player).getNextStartedActivity();
        assertEquals(RoadBlockWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The roadblock page is given as BUNDLE_HREF, built on the server's base URL.
        assertEquals(mApi.mBaseUrl + "pages/roadblock.html", page.getStringExtra(RoadBlockWebViewActivity.BUNDLE_HREF));
    }

    @Test
    public void aSignedInUsersAffiliateLogoOpensItsPage() throws IOException {
        // Writes the session into the preferences AuthSessionManager reads; commit writes
        // synchronously, so the player sees a signed-in user with affiliate a1 from the start.
        RuntimeEnvironment.getApplication().getSharedPreferences(AuthSessionManager.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(AuthSessionManager.KEY_AFFILIATE_ID, "a1").putString(AuthSessionManager.KEY_ACCESS_TOKEN, "t").commit();
        VodVideoPlayerPhoneActivity player = play(VodVideoPlayerPhoneActivity.class, v1(UpNextType.MOREEPISODES));
        View logo = player.findViewById(R.id.img_affiliate);
        // The logo appears only after the affiliate loads, so the click must wait for it.
        await(() -> logo.getVisibility() == View.VISIBLE);
        logo.performClick();
        Intent page = started(player);
        // The affiliate's page opens outside the app with ACTION_VIEW on its URL.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://cableone.example/", page.getDataString());
    }
}
