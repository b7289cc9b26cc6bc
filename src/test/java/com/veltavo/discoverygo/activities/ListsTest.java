/*
 * Robolectric tests that open the live streams, more shows, my videos and show screens against the
 * rule's API server, read what each screen's list shows, click an item and check the intent the
 * screen started. The helpers share one path: list takes the first fragment from the support
 * fragment manager and waits for its adapter, names and pick go through it, and played reads the
 * player view model out of the started intent. Some tests depend on call order: continue watching
 * needs a player run first, and the favourites test hearts, reopens, then unhearts the same show.
 */
package com.veltavo.discoverygo.activities;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.open;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.shared.activities.BaseActivity;
import app.core.shared.fragments.BaseListFragment;
import common.app.core.progress.markers.MarkerStore;
import common.app.data.json.JsonMapper;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerTabletActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.controls.views.ShowInfoLozengesView;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel.UpNextType;
import com.veltavo.tlcgo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Live TV, more shows and my videos, each opening the pick, and the show page's lozenges.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * The failure test points loads elsewhere with setBaseUrl and restores them by passing
     * mBaseUrl back.
     */
    @Rule
    public ApiServer mApi = new ApiServer();

    /**
     * The my videos screen picks its list from this string extra; the tests pass "watchlist",
     * "continue_watching" and "favorites", and opening with no extra at all gives the continue
     * watching list.
     */
    private static Intent myVideos(String type) {
        return new Intent().putExtra(MyVideosActivity.BUNDLE_MY_VIDEOS_FRAGMENT_TYPE, type);
    }

    /**
     * Reads a JSON stub under stubs/api, relative to the working directory, and maps it with the
     * shared JsonMapper; a missing file throws IOException and fails the test.
     */
    private static <T> T stub(String path, Class<T> type) throws IOException {
        return JsonMapper.getInstance().fromJson(new String(Files.readAllBytes(Paths.get("stubs/api", path))), type);
    }

    /**
     * The s1 show as a list would hand it to ShowActivity, parsed from its stub rather than loaded
     * by id.
     */
    private static Intent s1() throws IOException {
        return new Intent().putExtra(ShowActivity.BUNDLE_SHOW, stub("shows/s1.json", Show.class));
    }

    private static ListView list(AppCompatActivity activity) {
        // Assumes the list fragment is the first one added; any other fragment there fails the
        // cast.
        BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The adapter is set only once the load is done, so reading items before this would see
        // none.
        await(() -> fragment.mListView.getAdapter() != null);
        return fragment.mListView;
    }

    private static List<Object> names(AppCompatActivity activity) {
        List<Object> names = new ArrayList<>();
        // list is resolved again on each pass; after the first call the adapter is already set, so
        // the wait ends at once.
        for (int i = 0; i < list(activity).getCount(); i++) {
            names.add(list(activity).getItemAtPosition(i));
        }
        return names;
    }

    private static Intent pick(AppCompatActivity activity, int position) {
        // Position doubles as the row id and the view is null; the item click listener starts the
        // next screen, and started returns the intent it started.
        list(activity).performItemClick(null, position, position);
        return started(activity);
    }

    /**
     * Generic so one helper serves both the live and the VOD view model; the caller's type decides
     * the cast, and a mismatch fails with ClassCastException.
     */
    private static <T extends Parcelable> T played(Intent player) {
        return player.getParcelableExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
    }

    private static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static String error(AppCompatActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_error)).getText().toString();
    }

    /** The fragment's enter animation, which androidx keeps package-private. */
    private static int enterAnim(Object fragment) {
        // A return of 0 means no enter animation was set, which is what the phone layout gives the
        // live streams fragment.
        return ReflectionHelpers.callInstanceMethod(fragment, "getEnterAnim");
    }

    /**
     * Up and a touch must both finish the activity with the same pull in and push out pair.
     */
    private static void assertClosedWithTheSlide(AppCompatActivity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.pull_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.push_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    /**
     * Compares constant states, not drawables, because getDrawable returns a new object each call
     * while drawables from one resource share a ConstantState.
     */
    private static boolean hearted(ShowActivity page) {
        return page.mLozenges.mFavoriteImage.getBackground().getConstantState()
                == page.getDrawable(R.drawable.ic_heart_show_selected).getConstantState();
    }

    @Test
    public void liveTvOpensThePickedStreamAndClosesWithTheSlide() {
        // Default phone configuration, so the fragment below has no enter animation.
        LiveStreamsActivity live = open(LiveStreamsActivity.class, new Intent());
        assertEquals(List.of("Channel One Live around the clock", "Channel Two Live around the clock"), names(live));
        assertEquals("WATCH LIVE TV", title(live));
        assertEquals(0, enterAnim(live.mLiveStreamsFragment));
        // Position 1 is the second channel, whose stream id is l2.
        assertEquals("l2", ((LiveVideoPlayerViewModel) played(pick(live, 1))).mContentModel.getId());

        // The home item is the toolbar's up button.
        live.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertClosedWithTheSlide(live);
        // A second instance, since the first is already finishing; a bare ACTION_DOWN is enough to
        // close it.
        LiveStreamsActivity touched = open(LiveStreamsActivity.class, new Intent());
        touched.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertClosedWithTheSlide(touched);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletTheListsSlideIn() {
        // The sw600dp qualifier selects tablet resources, where both list fragments get the pull
        // in left animation.
        LiveStreamsActivity live = open(LiveStreamsActivity.class, new Intent());
        MyVideosActivity watchLater = open(MyVideosActivity.class, myVideos("watchlist"));
        assertEquals(R.anim.pull_in_left, enterAnim(live.mLiveStreamsFragment));
        assertEquals(R.anim.pull_in_left, enterAnim(watchLater.mMyVideosFragment));
    }

    @Test
    public void moreShowsOpenFromAShowsPageAndOpenThePick() throws IOException {
        ShowActivity page = open(ShowActivity.class, s1());
        page.findViewById(R.id.btn_more_shows).performClick();
        // Reopens the exact intent the button started, so the show reaches the more shows screen
        // the way the page passes it.
        MoreShowsActivity moreShows = open(MoreShowsActivity.class, started(page));
        assertEquals("More Shows", title(moreShows));
        assertEquals(List.of("Open Roads"), names(moreShows));
        // Picking a show hands it on whole under BUNDLE_SHOW, here s2.
        assertEquals("s2", ((Show) pick(moreShows, 0).getParcelableExtra(ShowActivity.BUNDLE_SHOW)).getId());
    }

    @Test
    public void failedListsShowTheirErrorAndRetryLoadsAgain() throws IOException {
        // With no show extra the screen fails with "Show bundle is null"; the retry after it fails
        // differently, with "Fragment missing", and the test pins both texts.
        MoreShowsActivity noShow = open(MoreShowsActivity.class, new Intent());
        assertEquals("Show bundle is null", error(noShow));
        noShow.findViewById(R.id.btn_retry).performClick();
        assertEquals("Fragment missing", error(noShow));

        // The extra path makes every request fail, so the first load ends on the error view.
        mApi.setBaseUrl(mApi.mBaseUrl + "missing/");
        MoreShowsActivity moreShows = open(MoreShowsActivity.class, s1());
        // Waits for the failure before restoring the URL; restoring earlier could let the first
        // load succeed and leave the retry untested.
        await(() -> moreShows.findViewById(R.id.view_error).isShown());
        mApi.setBaseUrl(mApi.mBaseUrl);
        moreShows.findViewById(R.id.btn_retry).performClick();
        // The retry, now against the restored URL, fills the list.
        assertEquals(List.of("Open Roads"), names(moreShows));
    }

    @Test
    public void watchLaterPlaysThePickAndTellsAnalytics() {
        MyVideosActivity watchLater = open(MyVideosActivity.class, myVideos("watchlist"));
        assertEquals("Watch Later", title(watchLater));
        assertEquals(List.of("Coast Road", "Bread Week"), names(watchLater));
        VodVideoPlayerViewModel video = played(pick(watchLater, 0));
        assertEquals("v4", video.mContentModel.getId());
        // The up next type records which my videos list the video came from.
        assertEquals(UpNextType.MYVIDEOS_WATCHLIST, video.getUpNextType());
        String event = "analytics: watched watch later show {video name=Coast Road, genre=Travel, show id=s2, show name=Open Roads, video id=v4}";
        // Analytics are checked through the log, matching the whole message including the order of
        // its fields.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(event)));
    }

    @Test
    public void continueWatchingListsThePlayedVideo() throws IOException {
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; here a 360000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/episode.m3u8"), new ShadowMediaPlayer.MediaInfo(360_000, 0));
        // Playing v3 in the player is what puts it on the continue watching list.
        open(VodVideoPlayerPhoneActivity.class, new Intent().putExtra(BaseActivity.BUNDLE_VIDEO_PLAYER_VIEW_MODEL,
                new VodVideoPlayerViewModel(stub("videos/v3.json", Video.class), false, UpNextType.MOREEPISODES)));
        // The list is built from the marker store's started ids, so it must not be opened before
        // one is recorded.
        await(() -> !MarkerStore.getInstance().getStartedIds().isEmpty());

        MyVideosActivity continueWatching = open(MyVideosActivity.class, myVideos("continue_watching"));
        assertEquals("Continue Watching", title(continueWatching));
        assertEquals(List.of("The Final Cake"), names(continueWatching));
        // The message marks the case with no extras, which falls back to the continue watching
        // list.
        assertEquals("without extras", List.of("The Final Cake"), names(open(MyVideosActivity.class, new Intent())));
        VodVideoPlayerViewModel video = played(pick(continueWatching, 0));
        assertEquals("v3", video.mContentModel.getId());
        assertEquals(UpNextType.MYVIDEOS_CONTINUE_WATCHING, video.getUpNextType());
    }

    @Test
    public void aFavouriteShowStaysOnItsPageAndInTheFavouritesUntilRemoved() throws IOException {
        ShowActivity page = open(ShowActivity.class, s1());
        // s1 starts out of the favourites.
        assertFalse(hearted(page));
        page.mLozenges.mFavoriteImage.performClick();
        // Opened by id this time, so the page loads the show itself and the heart is only
        // meaningful once mShow is set.
        ShowActivity again = open(ShowActivity.class, new Intent().putExtra(ShowActivity.BUNDLE_SHOW_ID, "s1"));
        await(() -> again.mShow != null);
        assertTrue(hearted(again));

        MyVideosActivity favorites = open(MyVideosActivity.class, myVideos("favorites"));
        assertEquals("Favorite Shows", title(favorites));
        assertEquals(List.of("Kitchen Nights"), names(favorites));
        assertEquals("s1", ((Show) pick(favorites, 0).getParcelableExtra(ShowActivity.BUNDLE_SHOW)).getId());

        // Unhearting on the second page removes s1, so a fresh favourites screen lists nothing.
        again.mLozenges.mFavoriteImage.performClick();
        assertFalse(hearted(again));
        assertEquals(List.of(), names(open(MyVideosActivity.class, myVideos("favorites"))));
    }

    @Test
    public void theLozengesDescribeShareAndPreviewTheShow() throws IOException {
        // Round trips the intent through a Parcel so the show is read back from parceled data, not
        // the same object.
        Parcel parcel = Parcel.obtain();
        s1().writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        ShowActivity page = open(ShowActivity.class, Intent.CREATOR.createFromParcel(parcel));

        page.mLozenges.mInfoImage.performClick();
        // The info lozenge opens a dialog whose text is in the standard message view.
        TextView info = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Home cooks take on the week's toughest bakes.", info.getText().toString());

        page.mLozenges.mShareImage.performClick();
        // The share intent is wrapped, chooser style, and the send intent itself is under
        // EXTRA_INTENT.
        Intent send = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.example/shows/kitchen-nights", send.getStringExtra(Intent.EXTRA_TEXT));

        page.mLozenges.mPreviewText.performClick();
        Intent preview = started(page);
        // In the phone configuration the preview opens the phone preview player.
        assertEquals(PreviewVideoPlayerPhoneActivity.class.getName(), preview.getComponent().getClassName());
        VodVideoPlayerViewModel video = played(preview);
        assertEquals("p1", video.mContentModel.getId());
        assertEquals(UpNextType.SHOW_PREVIEW, video.getUpNextType());
        // The same intent also carries the show under the tablet player's key.
        assertEquals("s1", ((Show) preview.getParcelableExtra(PreviewVideoPlayerTabletActivity.BUNDLE_SHOW)).getId());

        // A lozenges view built directly has no listener set, and a click then throws
        // IllegalArgumentException.
        ShowInfoLozengesView withoutListener = new ShowInfoLozengesView(page);
        assertThrows(IllegalArgumentException.class, () -> withoutListener.mInfoImage.performClick());
    }
}
