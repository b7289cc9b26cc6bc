package app.media.core.fragments.webview;

import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.enums.ErrorType;
import app.media.core.interfaces.listeners.PageFinishedListener;
import app.media.core.util.AppLogger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.net.MalformedURLException;

/**
 * A web page in a fragment; the page's URL is its "href" argument. A finished page's title goes
 * to a host that is a PageFinishedListener; a failed load shows the host's error view, whose retry
 * calls reload(). Subclasses may take over the links the page follows.
 */
public class BaseWebViewFragment extends Fragment {

    public static final String BUNDLE_HREF = "href";

    public WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView each time the view is created, so a rebuilt view loads its page again.
        mWebView = new WebView(inflater.getContext());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // getActivity is null once the fragment is detached, and instanceof is false for
                // null. Callbacks that arrive late are dropped.
                if (getActivity() instanceof PageFinishedListener) {
                    ((PageFinishedListener) getActivity()).onPageFinished(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True stops the WebView loading the URL. The base class returns false, so links
                // load as usual.
                return onLinkFollowed(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the host's error view, carrying the
                // WebView's description.
                showError(String.format("The page failed to load: %s", description));
            }
        });
        reload();
        return mWebView;
    }

    public void reload() {
        // requireArguments throws if the fragment was created without arguments.
        String href = requireArguments().getString(BUNDLE_HREF);
        try {
            if (!TextUtils.isEmpty(href)) {
                // An empty href, or one that ApiClient.resolve rejects, falls through to the error
                // below.
                mWebView.loadUrl(ApiClient.resolve(requireContext(), href));
                return;
            }
        } catch (MalformedURLException e) {
            AppLogger.logException(e);
        }
        showError(String.format("The page has no valid address: %s", href));
    }

    /**
     * True when the fragment handles the followed link itself instead of loading it.
     */
    public boolean onLinkFollowed(String url) {
        return false;
    }

    /**
     * The host must be a BaseActivity, or the cast throws.
     */
    private void showError(String message) {
        ((BaseActivity) requireActivity()).showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, message);
    }
}
