/*
 * Clips the layout and its children to the largest circle centred in its bounds. The clip path is
 * rebuilt from the view size, first in the constructor and again whenever the size changes. It is
 * then applied in both onDraw and dispatchDraw, so the layout's own drawing and its children's
 * drawing are cut to the same circle. setWillNotDraw(false) makes the framework call onDraw for
 * this ViewGroup.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A circular relative layout.
 */

public class CircleRelativeLayout extends RelativeLayout {

    public Path path;
    public int radius;

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // This runs before the first layout, when width and height are still 0, so the first path
        // is a zero-radius circle until onSizeChanged supplies real dimensions.
        setRounded(6);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        //noinspection deprecation
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    public int getRounded() {
        return radius;
    }

    public final void updateClipPath(int width, int height) {
        path = new Path();
        final int x = width / 2;
        final int y = height / 2;
        path = new Path();
        // The radius is the smaller half-dimension, so the circle fits non-square views: a 200 by
        // 120 view gets centre (100, 60) and radius 60.
        path.addCircle(x, y, (x > y ? y : x), Path.Direction.CW);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        //noinspection deprecation
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            updateClipPath(w, h);
        }
    }

    public void setRounded(int rounded) {
        radius = rounded;
        // The circle is rebuilt from the current width and height.
        updateClipPath(getWidth(), getHeight());
    }
}
