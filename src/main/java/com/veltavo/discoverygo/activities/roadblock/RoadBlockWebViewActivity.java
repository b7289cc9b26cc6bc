/*
 * Shows a web page for the roadblock flow, with its address carried under the "href" key. The
 * address is read from the intent extras in onCreate and onNewIntent, saved in
 * onSaveInstanceState, and read once more in onResume from whichever bundle is pending.
 * onPostCreate sets up the toolbar and hands mHref to a new RoadBlockWebViewFragment. The fragment
 * calls back through onPageFinished, which sets the toolbar title, and onRetry, which reloads it.
 * Back and the toolbar's up arrow both go to the home page, and launchVideoPlayer turns a video id
 * into an API link and loads it.
 */
package com.veltavo.discoverygo.activities.roadblock;

import app.base.util.args.LogMessageBuilder;
import app.core.shared.activities.BaseActivity;
import app.media.core.activities.roadblock.VideoLoadCallback;
import app.core.shared.enums.DeviceForm;
import app.core.shared.enums.ErrorType;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.media.core.fragments.webview.BaseWebViewFragment;
import app.media.core.fragments.webview.RoadBlockWebViewFragment;
import app.media.core.interfaces.listeners.PageFinishedListener;
import app.media.core.interfaces.listeners.RetryListener;
import app.media.core.util.AppLogger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.mediarouter.app.MediaRouteButton;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

public class RoadBlockWebViewActivity extends BaseActivity implements PageFinishedListener, RetryListener {

    public String TAG = AppLogger.getTag(RoadBlockWebViewActivity.class);

    /**
     * One key serves the intent extras, the saved instance state and the fragment arguments, so
     * the address moves between them unchanged.
     */
    public static final String BUNDLE_HREF = "href";

    public String mHref;
    /**
     * Bundle still waiting to be read in onResume: intent extras or restored state. It is set to
     * null once read.
     */
    public Bundle bundle;

    public BaseWebViewFragment mWebViewFragment;

    // Exposes the log tag to classes outside this activity.
    public static String getTag( RoadBlockWebViewActivity activity ) {
        return activity.TAG;
    }

    // Lets classes outside this activity open the video player page.
    public static void startVideoPlayer( RoadBlockWebViewActivity activity, IVideoPlayerViewModel model ) {
        activity.gotoVideoPlayerPage( model );
    }

    @Override
    public void onBackPressed() {
        AppLogger.debug( "onBackPressed" );
        // Back does not return to the previous screen; it goes straight to the home page.
        gotoHomePage();
    }

    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        AppLogger.debug( "onCreate" );
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_webview );
        bundle = getIntent().getExtras();
        if ( bundle != null ) {
            mHref = bundle.getString( BUNDLE_HREF );
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.debug( "onDestroy" );
        mWebViewFragment = null;
        mHref = null;
        super.onDestroy();
    }

    @Override
    public void onNewIntent( Intent intent) {
        super.onNewIntent( intent );
        // Stores the new intent so later getIntent calls return it rather than the intent that
        // started the activity.
        setIntent( intent );
        bundle = intent.getExtras();
        if ( bundle != null ) {
            mHref = bundle.getString( BUNDLE_HREF );
        }
    }

    @Override
    public boolean onOptionsItemSelected( final MenuItem item ) {
        AppLogger.debug( "onOptionsItemSelected" );
        switch ( item.getItemId() ) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it also leads to the home page.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onPause() {
        AppLogger.debug( "onPause" );
        super.onPause();
    }

    @Override
    public void onPageFinished( final String title ) {
        AppLogger.debug( "onPageFinished" );
        if( getSupportActionBar() != null )
            getSupportActionBar().setTitle( title );
    }

    @Override
    public void onPostCreate( final Bundle savedInstanceState ) {
        AppLogger.debug( "onPostCreate" );
        super.onPostCreate( savedInstanceState );
        // validateBundles in this class always returns true, so this return is not taken here.
        if ( !validateBundles() ) {
            return;
        }

        setSupportActionBar( getToolbar() );
        // The steps below dereference the action bar, so a missing toolbar fails at once with a
        // clear message.
        if ( getSupportActionBar() == null ) {
            throw new NullPointerException( "Toolbar is missing" );
        }

        getSupportActionBar().setTitle( DiscoveryApplication.mInstance.getPageTitle() );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowTitleEnabled( true );
        getSupportActionBar().setDisplayUseLogoEnabled( true );

        // Only tablets get the custom toolbar view with a media route button. If inflating it
        // fails, the method logs and returns before adding the fragment, so no page is shown.
        if ( getDeviceForm() == DeviceForm.Tablet ) {
            getSupportActionBar().setDisplayShowCustomEnabled( true );
            try {
                final View customView = LayoutInflater.from( this ).inflate( R.layout.toolbar_webview, null, false );
                getSupportActionBar().setCustomView( customView, new ActionBar.LayoutParams( ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END ) );
                addMediaRouterButton( (MediaRouteButton) customView.findViewById( R.id.btn_media_router ) );
            } catch ( Exception e ) {
                LogMessageBuilder.logException( e, LogMessageBuilder.of( "Failed to inflate proper toolbar layout: " ) );
                return;
            }
        }

        AppLogger.debug( "newInstance" );
        // The fragment receives the address through its arguments. If no href extra was present,
        // the argument is null.
        final RoadBlockWebViewFragment webViewFragment = new RoadBlockWebViewFragment();
        final Bundle arguments = new Bundle();
        arguments.putString( BUNDLE_HREF, mHref );
        webViewFragment.setArguments( arguments );
        mWebViewFragment = webViewFragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace( R.id.container_webview, mWebViewFragment )
                .commit();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keeps the restored state so onResume, which runs after this callback, reads the saved
        // href from it.
        this.bundle = savedInstanceState;
    }

    @Override
    public void onResume() {
        AppLogger.debug( "onResume" );
        super.onResume();
        if ( bundle != null ) {
            mHref = bundle.getString( BUNDLE_HREF );
            // Clearing the bundle means later resumes, for example after a pause, do not overwrite
            // mHref again.
            bundle = null;
        }
    }

    @Override
    public void onRetry() {
        AppLogger.debug( "onRetry" );
        // Switches back from any error view before reloading. If there is no fragment, an error
        // view is shown instead.
        showContentView();
        if ( mWebViewFragment != null ) {
            mWebViewFragment.reload();
        } else {
            showAndTrackErrorView( ErrorType.UNKNOWN_APPLICATION_ERROR, "Fragment missing" );
        }
    }

    @Override
    public void onSaveInstanceState( final Bundle outState ) {
        super.onSaveInstanceState( outState );
        // Saves the current address so a recreated activity gets it back through
        // onRestoreInstanceState and onResume.
        outState.putString( BUNDLE_HREF, mHref );
    }

    @Override
    public void onStart() {
        AppLogger.debug( "onStart" );
        super.onStart();
    }

    @Override
    public void onStop() {
        AppLogger.debug( "onStop" );
        super.onStop();
    }

    @Override
    public boolean validateBundles() {
        AppLogger.debug( "validateBundles" );
        return true;
    }

    @Override
    public void launchVideoPlayer( String encryptedVideoId ) {
        AppLogger.debug( String.format( "launchVideoPlayer ( %s )", encryptedVideoId ) );

        final VideoTask videoLauncher = new VideoTask();
        // apiUrl stays null if the id is empty or no link is configured, and both cases end in the
        // "Invalid Video" error.
        String apiUrl = null;

        if ( !TextUtils.isEmpty( encryptedVideoId ) ) {
            apiUrl = ConfigManager.getInstance().getLink( RelEnum.VIDEO_WITH_ID );
            // String.replace substitutes every "{videoId}". For example, the template
            // "x/{videoId}" with id "abc" becomes "x/abc".
            if ( apiUrl != null )
                apiUrl = apiUrl.replace( "{videoId}", encryptedVideoId );
        }

        if( apiUrl != null ){
            // The loader is shown before the load starts; VideoLoadCallback is handed this
            // activity.
            showLoaderView();
            videoLauncher.loadVideo( this, apiUrl, new VideoLoadCallback( this ) );
        } else {
            showAndTrackErrorView( ErrorType.UNKNOWN_APPLICATION_ERROR, "Invalid Video" );
        }
    }
}
