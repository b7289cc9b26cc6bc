/*
 * Draws short vertical tick marks over a SeekBar at fractional positions along its track.
 * loadAttributes sets the marker size from XML attributes or from defaults. setMarkers supplies
 * the positions and requests a redraw, and onDraw paints each tick on top of the standard bar.
 */
package com.veltavo.discoverygo.controls.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.veltavo.tlcgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This extension of the seek bar notches the bar at the appropriate % along the bar where the
 * markers exist.
 */
public class TickMarkedSeekBar extends SeekBar {

    /**
     * Positions are fractions of the track width: 0 is the left padding edge and 1 is the right.
     * The list starts empty, so nothing is drawn until setMarkers is called.
     */
    public List<Float> mMarkers;

    public float mMarkerWidth;
    public float mMarkerHeight;

    public TickMarkedSeekBar(Context context){
        super(context);
        loadAttributes(null);
    }

    public TickMarkedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public TickMarkedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public void loadAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TickMarkedSeekBar);
            // The marker height and width default to 5 and 2 pixels.
            mMarkerHeight = t.getFloat(R.styleable.TickMarkedSeekBar_markerHeight, 5);
            mMarkerWidth = t.getFloat(R.styleable.TickMarkedSeekBar_markerWidth, 2);
            t.recycle();
        } else {
            // Without XML attributes, the same defaults apply: 5 high and 2 wide.
            mMarkerHeight = 5;
            mMarkerWidth = 2;
        }

        mMarkers = new ArrayList<>();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setStrokeWidth(mMarkerWidth);

        // Ticks are centred vertically. With a height of 40 and a marker height of 5, each line
        // runs from y 17.5 to 22.5.
        float midY = getHeight() / 2;
        float y0 = midY - mMarkerHeight/2;
        float y1 = midY + mMarkerHeight/2;
        int xLeft = getPaddingLeft();
        int xRight =  getPaddingRight();
        float parentWidth = getMeasuredWidth();
        // The track spans the width between the paddings. For a width of 300 with padding 10 on
        // each side it is 280, so a marker at 0.25 lands at x 70 + 10 = 80.
        float sliderWidth = parentWidth - xLeft - xRight;
        for ( float percent : mMarkers ) {
            float distanceFromLeft = sliderWidth * percent;
            float xPos = distanceFromLeft + xLeft;
            canvas.drawLine(xPos, y0, xPos, y1, p);
        }
    }

    /**
     * Keeps the given list itself, so later changes to it appear on the next redraw.
     */
    public void setMarkers(List<Float> markers) {
        mMarkers = markers;
        invalidate();
    }
}
