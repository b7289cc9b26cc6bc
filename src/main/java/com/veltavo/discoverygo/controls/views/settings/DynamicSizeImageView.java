/*
 * Measures an image view from its drawable's intrinsic size instead of from the parent's measure
 * specs. The size limits are read from XML in density-independent units.
 */
package com.veltavo.discoverygo.controls.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veltavo.tlcgo.R;

/**
 * This custom image view measures to the drawable's intrinsic size, capping the
 * height at the maximum height and using the maximum width when one is set,
 * both scaled by the display density.
 *
 */
public class DynamicSizeImageView extends ImageView {

    /**
     * Both limits are read as integers, default to 0, and are multiplied by the display density
     * when measuring.
     */
    public final int maxHeight;
    public final int maxWidth;


    public DynamicSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DynamicSizeImageView, 0, 0);
        try {
            maxHeight = a.getInteger(R.styleable.DynamicSizeImageView_imageMaxHeight, 0);
            maxWidth = a.getInteger(R.styleable.DynamicSizeImageView_imageMaxWidth, 0);
        } finally {
            a.recycle();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        float density = getContext().getResources().getDisplayMetrics().density;

        if (drawable != null) {
            final int imageWidth = drawable.getIntrinsicWidth();
            final int imageHeight = drawable.getIntrinsicHeight();
            // Height is the intrinsic height capped at maxHeight times density. With maxHeight 40
            // and density 2, a 120 pixel image measures 80, and a 60 pixel image keeps 60.
            final int measuredHeight = imageHeight > maxHeight * density ? (int)(maxHeight * density) : imageHeight;
            // A positive maxWidth sets the width outright, whatever the image width; for example,
            // 50 at density 2 gives 100 pixels. Otherwise the intrinsic width is used.
            final int measuredWidth = maxWidth > 0 ? (int)(maxWidth * density) : imageWidth;
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            // Without a drawable, the standard ImageView measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
