package app.media.core.fragments.webview;

import app.media.core.interfaces.listeners.PageFinishedListener;

import android.net.Uri;

/**
 * The roadblock's web page. A link to a video carries the video's id in its "videoId" query
 * parameter; following it asks the host to play that video.
 */
public class RoadBlockWebViewFragment extends BaseWebViewFragment {

    public static final String QUERY_VIDEO_ID = "videoId";

    @Override
    public boolean onLinkFollowed(String url) {
        // For example, ...?videoId=abc gives "abc". Links without the parameter load in the page
        // as usual.
        String videoId = Uri.parse(url).getQueryParameter(QUERY_VIDEO_ID);
        if (videoId == null) {
            return false;
        }
        ((PageFinishedListener) requireActivity()).launchVideoPlayer(videoId);
        // The host must be a PageFinishedListener. The link itself is not loaded.
        return true;
    }
}
