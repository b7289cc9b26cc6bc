/*
 * Hosts one of the user's video lists, picked by a MyVideosTypeEnum string in the intent extras,
 * and routes picks to the show page or the video player. onPostCreate sets the action bar title
 * from that type, creates the fragment for it, adds it to the container and records a page view.
 * The fragment reference is shared with onRetry and cleared in onDestroy. Back, the up button and
 * unhandled touches all close the activity with a slide animation.
 */
package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.DeviceForm;
import app.core.shared.fragments.myvideos.MyVideosFragment;
import app.core.shared.interfaces.listeners.MyVideosListener;
import app.core.shared.helpers.analytics.AnalyticsHelper;
import app.media.core.util.AppLogger;
import app.core.shared.utils.ThemeUtils;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentTransaction;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

import java.util.HashMap;

public class MyVideosActivity extends BaseActivity implements MyVideosListener {

    public String TAG = AppLogger.getTag(MyVideosActivity.class);

    /**
     * Extra key holding the MyVideosTypeEnum value as a string; when there are no extras the
     * screen defaults to continue watching.
     */
    public static String BUNDLE_MY_VIDEOS_FRAGMENT_TYPE = "my_videos_fragment_type";

    public MyVideosFragment mMyVideosFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myvideos);

        if (getDeviceForm() == DeviceForm.Tablet) {
            // On tablets the toolbar takes the theme colour.
            setThemeColors(getToolbar(), ThemeUtils.getThemeColor());
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.info("onDestroy");
        mMyVideosFragment = null;

        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!validateBundles()) {
            AppLogger.warning("onPostCreate.validateBundles = false");
            return;
        }

        // Title setup is skipped if the layout has no toolbar; a toolbar without a resulting
        // support action bar throws.
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);

                Bundle bundle = getIntent().getExtras();

                // Continue watching is the default title, kept when there are no extras or the
                // type is anything other than WATCHLIST or FAVORITES.
                String actionBarTitle = getString(R.string.continue_watching);
                if (bundle != null) {
                    // The same extra is read again below to pick the fragment type, so the title
                    // and the list come from one value.
                    MyVideosTypeEnum type = MyVideosTypeEnum.fromValue(bundle.getString(BUNDLE_MY_VIDEOS_FRAGMENT_TYPE));
                    // Watch later and favorites have their own titles
                    switch (type) {
                        case WATCHLIST:
                            actionBarTitle = getString(R.string.watch_later);
                            break;
                        case FAVORITES:
                            actionBarTitle = getString(R.string.favorite_shows);
                            break;
                    }
                }

                getSupportActionBar().setTitle(actionBarTitle);

            } else {
                throw new NullPointerException("Toolbar is missing");
            }
        }

        // Like the title above, an intent without extras shows continue watching.
        mMyVideosFragment = MyVideosFragment.newInstance(getIntent().getExtras() != null
                ? MyVideosTypeEnum.fromValue(getIntent().getExtras().getString(BUNDLE_MY_VIDEOS_FRAGMENT_TYPE))
                : MyVideosTypeEnum.CONTINUE_WATCHING);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getDeviceForm() == DeviceForm.Tablet) {
            ft.setCustomAnimations(R.anim.pull_in_left, R.anim.push_out_right, R.anim.pull_in_right, R.anim.push_out_left);
        }
        // The fragment is added only after the title is set; on tablets it slides in with the
        // custom animations.
        ft.replace(R.id.container_myvideos, mMyVideosFragment);
        ft.commit();

        AnalyticsHelper.trackPageView(this, getString(R.string.analytics_pageview_myvideos),
                getString(R.string.analytics_screentype_my_videos), null);
    }

    @Override
    public boolean validateBundles() {
        // Nothing to validate
        return true;
    }

    @Override
    public void onBackPressed() {
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void onRetry() {
        showContentView();

        // Retry reloads the fragment only if onPostCreate created it; otherwise it just restores
        // the content view.
        if (mMyVideosFragment != null) {
            mMyVideosFragment.reload();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for touches no view consumed; any such touch closes the screen and reports the
        // event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean isChromecastIconAvailable() {
        // The cast icon is offered only on phones.
        return getDeviceForm() == DeviceForm.Phone;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The affiliate menu is created with false as its second argument and refreshed in
        // onPrepareOptionsMenu, which always returns true so the menu is shown.
        createMenuForAffiliate(menu, false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        prepareMenuWithAffiliate();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar up button takes the same animated exit as back.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    // *********************************************************************************************
    // MyVideosListener
    // *********************************************************************************************

    @Override
    public void onShowSelected(Show show) {
        // A picked show opens its show page, and this activity stays on the back stack.
        gotoShowPage(show);
    }

    @Override
    public void onVideoSelected(Video video) {
        // Every video picked here opens with the continue-watching up-next type, whichever list
        // the fragment shows; watch-later picks come through onWatchLaterSelected instead.
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MYVIDEOS_CONTINUE_WATCHING));
    }

    /**
     * Records an analytics event for playing from watch later, then opens the player with the
     * watchlist up-next type.
     */
    @Override
    public void onWatchLaterSelected(Video video) {
        // Analytics event
        HashMap<String, String> eventProperties = new HashMap<>();
        // Property names come from string resources. Genres are passed to joinGenres with a |
        // separator, and video.getShow() must be non-null to read the show ID.
        eventProperties.put(getString(R.string.ab_event_video_name_property), video.getName());
        eventProperties.put(getString(R.string.ab_event_video_id_property), video.getId());
        eventProperties.put(getString(R.string.ab_event_genre_property), AnalyticsHelper.joinGenres(video.getGenres(), "|"));
        eventProperties.put(getString(R.string.ab_event_show_name_property), video.getShowName());
        eventProperties.put(getString(R.string.ab_event_show_id_property), video.getShow().getId());
        AnalyticsHelper.trackEvent(getString(R.string.ab_event_watched_watchlater_show), eventProperties, this);

        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MYVIDEOS_WATCHLIST));
    }
}
