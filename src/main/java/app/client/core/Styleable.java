package app.client.core;

import com.veltavo.tlcgo.R;

/**
 * The custom views' attribute arrays: index 0 is the height and index 1 the width.
 */
public class Styleable {

    public static final int[] TickMarkedSeekBar = R.styleable.TickMarkedSeekBar;
    public static final int[] DynamicSizeImageView = R.styleable.DynamicSizeImageView;
}
