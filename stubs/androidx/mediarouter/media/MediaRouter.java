// Stand-in for outside code that can't be had here: androidx.mediarouter is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, ShowcaseFragment,
// RoadBlockWebViewActivity).
package androidx.mediarouter.media;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's media routes. There is one: the in-memory receiver device. Selecting it or
 * unselecting it tells the callbacks.
 */
public final class MediaRouter {
    public static final int UNSELECT_REASON_STOPPED = 2;

    private static MediaRouter sInstance;

    /**
     * Fixed single route; the real router lists discovered routes.
     */
    private final List<RouteInfo> mRoutes = Collections.singletonList(new RouteInfo("receiver", "Receiver"));
    private final List<Callback> mCallbacks = new CopyOnWriteArrayList<>();
    private RouteInfo mSelectedRoute;

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaRouter();
        }
        return sInstance;
    }

    public List<RouteInfo> getRoutes() {
        return mRoutes;
    }

    /**
     * Null while no route is selected.
     */
    public RouteInfo getSelectedRoute() {
        // The real MediaRouter never returns null here; it falls back to its default route.
        return mSelectedRoute;
    }

    public void selectRoute(RouteInfo route) {
        if (route == mSelectedRoute) {
            return;
        }
        unselect(UNSELECT_REASON_STOPPED);
        mSelectedRoute = route;
        for (Callback callback : mCallbacks) {
            callback.onRouteSelected(this, route);
        }
    }

    public void unselect(int reason) {
        RouteInfo route = mSelectedRoute;
        if (route == null) {
            return;
        }
        mSelectedRoute = null;
        for (Callback callback : mCallbacks) {
            callback.onRouteUnselected(this, route);
        }
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * A device media can be sent to.
     */
    public static final class RouteInfo {
        private final String mId;
        private final String mName;

        RouteInfo(String id, String name) {
            mId = id;
            mName = name;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Told when a route is selected or unselected.
     */
    public abstract static class Callback {

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
