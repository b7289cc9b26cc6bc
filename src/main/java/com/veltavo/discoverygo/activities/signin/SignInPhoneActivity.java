/*
 * Phone sign-in screen: after base post-create setup and bundle validation, it installs the
 * toolbar as the action bar, adjusts the toolbar title's padding, and places a new phone sign-in
 * fragment in the affiliates container.
 */
package com.veltavo.discoverygo.activities.signin;

import app.media.core.activities.signin.SignInActivityBase;
import app.media.core.fragments.signin.SignInPhoneFragment;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.widget.TextView;

import com.veltavo.tlcgo.R;

public class SignInPhoneActivity extends SignInActivityBase {

    public String TAG = AppLogger.getTag(SignInPhoneActivity.class);

    public TextView mSignInToolbarTitleTextView;
    public SignInPhoneFragment mSignInPhoneFragment;

    @Override
    public void onDestroy() {
        AppLogger.info( "onDestroy" );
        mSignInPhoneFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );

        // When validation fails nothing is set up: no action bar, no title padding and no
        // fragment.
        if( !validateBundles() ) {
            AppLogger.error( "onPostCreate.validateBundles = false" );
            return;
        }

        setSupportActionBar( getToolbar() );
        // The toolbar must be installed by this point; otherwise startup stops with an exception.
        if( getSupportActionBar() == null )
            throw new NullPointerException( "Toolbar is missing" );

        mSignInToolbarTitleTextView = (TextView) findViewById( R.id.txt_signin );
        // Right padding equal to the navigation icon's width matches the space the icon takes on
        // the other side. This needs the toolbar to already have a navigation icon.
        mSignInToolbarTitleTextView.setPadding( 0, 0, getToolbar().getNavigationIcon().getIntrinsicWidth(), 0 );

        mSignInPhoneFragment = new SignInPhoneFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.container_sign_in_affiliates,
                        mSignInPhoneFragment
                )
                .commit();
    }
}
