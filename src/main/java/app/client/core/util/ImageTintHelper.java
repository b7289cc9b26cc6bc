package app.client.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Tints images with the app's button colours: white, grey while pressed.
 */
public class ImageTintHelper {

    public static ColorStateList getTintList() {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{Color.GRAY, Color.WHITE});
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
