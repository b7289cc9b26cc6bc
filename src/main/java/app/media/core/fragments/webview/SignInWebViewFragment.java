package app.media.core.fragments.webview;

import app.core.base.session.AuthSessionManager;
import app.core.shared.helpers.DeviceSettings;
import app.media.core.activities.signin.SignInActivityBase;

import android.net.Uri;

import com.veltavo.tlcgo.R;

/**
 * A TV provider's login page. The provider ends its sign-in on the app's login link
 * (https://host/app/login) with the token in its "access_token" query parameter; reaching that
 * link signs the host in.
 */
public class SignInWebViewFragment extends BaseWebViewFragment {

    public static final String CALLBACK_KEY = "login";

    @Override
    public boolean onLinkFollowed(String url) {
        Uri uri = Uri.parse(url);
        // Built from a string resource; for example, the prefix "app" gives "/app/login".
        String callbackPath = String.format("/%s/%s", getString(R.string.deeplink_appboy_pathPrefix_generated), CALLBACK_KEY);
        // Host and path must both match exactly, and the query is not part of the path. Every
        // other link, including the provider's own pages, loads normally.
        if (!DeviceSettings.getHost(requireContext()).equals(uri.getHost()) || !callbackPath.equals(uri.getPath())) {
            return false;
        }
        ((SignInActivityBase) requireActivity()).onSignedIn(uri.getQueryParameter(AuthSessionManager.KEY_ACCESS_TOKEN));
        // A link without the token reaches onSignedIn with null.
        return true;
    }
}
