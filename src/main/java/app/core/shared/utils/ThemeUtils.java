/*
 * Resolves the theme color resource through the application instance, so callers need no Context.
 */
package app.core.shared.utils;

import androidx.core.content.ContextCompat;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.tlcgo.R;

/**
 * The app's theme values.
 */
public class ThemeUtils {

    public static int getThemeColor() {
        return ContextCompat.getColor(DiscoveryApplication.mInstance, R.color.theme_color);
    }
}
