package app.core.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the screen in pixels, from the display metrics.
 */
public class ScreenMetrics {

    public static int getScreenWidth(Context context) {
        // Pixels, not dp, taken from the context's resources.
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
