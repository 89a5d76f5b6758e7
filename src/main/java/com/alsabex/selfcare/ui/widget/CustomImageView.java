/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. The corner
 * radius is read in pixels from attribute index 0 and stays 0, square corners, when there are no
 * attributes.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alsabex.selfcare.StyleableAttrs;

public class CustomImageView extends AppCompatImageView {

    public int cornerRadius = 0;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.customImageView);
            cornerRadius = ta.getDimensionPixelSize(0, 0);
            ta.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so size changes need no
        // separate handling.
        Path clippingPath = new Path();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        clippingPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        //noinspection deprecation
        canvas.clipPath(clippingPath);
        // The clip is set before the superclass draws, so the image is cut at the rounded corners.
        super.onDraw(canvas);
    }
}
