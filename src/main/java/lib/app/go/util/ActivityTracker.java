package lib.app.go.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities, so that code without a screen knows whether the app is in
 * the foreground.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Changed only by the lifecycle callbacks, which run on the main thread. Counting started
     * rather than resumed activities means one behind a dialog still counts.
     */
    public static int foregroundActivityCount;

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundActivityCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
