package app.client.core.fragments.home;

import app.core.base.session.AuthSessionManager;
import app.core.shared.activities.BaseActivity;
import lib.app.go.listeners.AuthSessionListener;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The foot of the navigation: signs in when signed out, and signs out when signed in.
 */
public class FooterClickListener extends NavigationClickListener {

    public FooterClickListener(HomeNavigationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        // The session is read at click time, so a sign-in made elsewhere takes effect at once.
        if (AuthSessionManager.getInstance().getUser(mFragment.getActivity()) == null) {
            ((BaseActivity) mFragment.getActivity()).gotoSignInPage();
            return;
        }
        // logout clears the session before calling back, so the rebuilt footer reads sign in.
        AuthSessionManager.getInstance().logout(mFragment.getActivity(), new AuthSessionListener(null) {
            @Override
            public void onLoggedOut() {
                // The footer's word follows the session.
                mFragment.mNetworkSlider.invalidateLayout();
            }
        });
    }
}
