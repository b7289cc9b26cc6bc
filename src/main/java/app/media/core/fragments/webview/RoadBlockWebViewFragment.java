package app.media.core.fragments.webview;

/**
 * The roadblock's web page.
 */
public class RoadBlockWebViewFragment extends BaseWebViewFragment {
}
