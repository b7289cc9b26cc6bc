/*
 * Hosts the live streams list fragment under a toolbar and opens the video player for a chosen
 * stream. onCreate sets the layout, and onPostCreate configures the action bar, adds the fragment
 * and records a page view. onRetry asks the kept fragment to reload. Back, the toolbar up button
 * and any touch the views leave unhandled all close the activity with the same slide animation.
 */
package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.DeviceForm;
import app.core.shared.fragments.livestreams.LiveStreamsFragment;
import app.core.shared.interfaces.listeners.LiveStreamListener;
import app.core.shared.helpers.analytics.AnalyticsHelper;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

public class LiveStreamsActivity extends BaseActivity implements LiveStreamListener {

    public final String TAG = AppLogger.getTag(LiveStreamsActivity.class);

    public LiveStreamsFragment mLiveStreamsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_livestreams);

        if (getDeviceForm() == DeviceForm.Tablet) {
            // On tablets the toolbar colour is set to transparent.
            setThemeColors(getToolbar(), ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.info("onDestroy");

        mLiveStreamsFragment = null;

        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!validateBundles()) {
            AppLogger.warning("onPostCreate.validateBundles = false");
            return;
        }

        // Toolbar setup is skipped when the layout has no toolbar, but a toolbar that yields no
        // support action bar throws.
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayUseLogoEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setTitle(getResources().getString(R.string.vertical_livestreams_watch_live_tv).toUpperCase());

            } else {
                throw new NullPointerException("Toolbar is missing");
            }
        }

        // The reference is kept so onRetry can reload this fragment; onDestroy clears it.
        mLiveStreamsFragment = new LiveStreamsFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getDeviceForm() == DeviceForm.Tablet) {
            // Slide animations are applied only on tablets.
            ft.setCustomAnimations(R.anim.pull_in_left, R.anim.push_out_right, R.anim.pull_in_right, R.anim.push_out_left);
        }
        ft.replace(R.id.container_livestreams, mLiveStreamsFragment);
        ft.commit();

        AnalyticsHelper.trackPageView(this, getString(R.string.analytics_pageview_live),
                getString(R.string.analytics_screentype_live), null);
    }

    @Override
    public boolean validateBundles() {
        return true;
    }

    @Override
    public void onBackPressed() {
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    public void onRetry() {
        showContentView();

        if (mLiveStreamsFragment != null) {
            mLiveStreamsFragment.reload();
        }
    }

    @Override
    public void onLiveStreamSelected(LiveStream liveStream) {
        gotoVideoPlayerPage(new LiveVideoPlayerViewModel(liveStream, false));
    }

    @Override
    public boolean isChromecastIconAvailable() {
        // The cast icon is offered only on phones.
        return getDeviceForm() == DeviceForm.Phone;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up button takes the same animated exit as back.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android calls this only for touches no view consumed, such as a tap outside the content;
        // each such touch closes the activity and reports the event as handled.
        onBackPressed();
        return true;
    }
}
