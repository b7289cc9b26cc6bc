/*
 * Tablet sign-in screen: after base post-create setup and bundle validation, it places a new
 * tablet sign-in fragment in the affiliates container and wires the close and go-back buttons to
 * this activity's onClick. setWebViewVisible switches between the sign-in web view and the
 * affiliates list, showing the go-back button only while the web view is visible.
 */
package com.veltavo.discoverygo.activities.signin;

import app.media.core.activities.signin.SignInActivityBase;
import app.media.core.fragments.signin.SignInTabletFragment;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.tlcgo.R;

public class SignInTabletActivity extends SignInActivityBase implements View.OnClickListener {

    public String TAG = AppLogger.getTag(SignInTabletActivity.class);

    public ImageButton mGoBackButton;
    public RelativeLayout mSignInToolBarContainer;
    public SignInTabletFragment mSignInTabletFragment;
    public TextView mHeaderTextView;

    @Override
    public void setWebViewVisible( boolean visible ) {
        // Shows exactly one of the two containers; the go-back button follows the web view. These
        // views must exist before the first call, and mGoBackButton is bound in onPostCreate.
        mSignInWebViewContainer.setVisibility( visible ? View.VISIBLE : View.GONE );
        mSignInAffiliatesContainer.setVisibility( visible ? View.GONE : View.VISIBLE );
        mGoBackButton.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.btn_sign_in_close:
                // When roadblock is enabled and the roadblock started this sign-in, closing
                // returns to the roadblock web view; otherwise the activity just finishes.
                if ( DiscoveryApplication.mInstance.isRoadBlockEnabled() && mIsSignInRoadBlockInitiated ) {
                    gotoRoadBlockWebViewActivity( false );
                } else {
                    finish();
                }
                break;
            case R.id.btn_sign_in_go_back:
                // Go-back uses the normal back handling.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.info( "onDestroy" );
        mSignInTabletFragment = null;
        mGoBackButton = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // When validation fails, no fragment is added and no click listeners are set, so both
        // buttons do nothing.
        if( !validateBundles() ) {
            AppLogger.error( "onPostCreate.validateBundles = false" );
            return;
        }

        mSignInTabletFragment = new SignInTabletFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.container_sign_in_affiliates,
                        mSignInTabletFragment
                )
                .commit();

        // The close button is bound after the fragment transaction is committed. Both buttons
        // share this activity as their click listener and are told apart by view id.
        ImageButton btnSignInClose = (ImageButton) findViewById(R.id.btn_sign_in_close);
        btnSignInClose.setOnClickListener(this);
        mSignInToolBarContainer = (RelativeLayout) findViewById(R.id.container_header_layout);
        mHeaderTextView = (TextView) findViewById(R.id.tv_sign_in_to_watch_full_episodes);
        mGoBackButton = (ImageButton) findViewById(R.id.btn_sign_in_go_back);
        mGoBackButton.setOnClickListener(this);
    }
}
