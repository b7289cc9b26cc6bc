package app.client.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

/**
 * Tints images with the app's button colours: the theme's teal, darker while pressed.
 */
public class ImageTintHelper {

    public static ColorStateList getTintList() {
        // The first matching state wins, so pressed must come before the empty catch-all set.
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{0xFF004D55, 0xFF00838F});
    }

    /**
     * A missing image is left alone.
     */
    public static void applyTintList(Context context, ImageView imageView, ColorStateList tintList) {
        if (imageView != null) {
            imageView.setImageTintList(tintList);
        }
    }
}
