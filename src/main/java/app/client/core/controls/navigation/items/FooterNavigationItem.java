/*
 * Builds the footer row of the navigation, with no icon and the footer listener on click. Its
 * title is chosen from the session state each time the view is built.
 */
package app.client.core.controls.navigation.items;

import app.client.core.controls.navigation.base.NavigationItem;
import app.client.core.fragments.home.FooterClickListener;
import app.core.base.session.AuthSessionManager;

import android.view.View;
import android.view.ViewGroup;

import com.veltavo.tlcgo.R;

/**
 * The foot of the navigation: sign in while signed out, sign out while signed in.
 */
public class FooterNavigationItem extends NavigationItem {

    public FooterClickListener mClickListener;

    public FooterNavigationItem(FooterClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public View createView(ViewGroup parent) {
        // Signed out means AuthSessionManager has no user. The title is fixed when the view is
        // built, so it changes only when the view is built again.
        boolean signedOut = AuthSessionManager.getInstance().getUser(parent.getContext()) == null;
        return createTitledView(parent, parent.getContext().getString(signedOut ? R.string.sign_in : R.string.sign_out), 0, mClickListener);
    }
}
