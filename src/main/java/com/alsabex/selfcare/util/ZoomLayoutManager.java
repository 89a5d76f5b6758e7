/*
 * A horizontal LinearLayoutManager that, after each scroll, scales every attached child by its
 * distance from a reference point. A child at the point keeps scale 1.0, and children farther away
 * shrink down to 0.9. With CENTER gravity the point is the middle of the RecyclerView, and with
 * START it is half the first attached child's width. The vertical path uses the vertical middle,
 * whatever the gravity. Scale is set only inside the scroll methods, so children keep their last
 * scale until the next scroll.
 */
package com.alsabex.selfcare.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ZoomLayoutManager extends LinearLayoutManager {

    /**
     * Distances are clamped at 90% of the reference offset, and at that distance or beyond a child
     * reaches the smallest scale.
     */
    private static final float DEFAULT_PADDING_VIEW_FACTOR = 0.9f;
    private static final float DEFAULT_MIN_SCALE = 1f;
    /**
     * The scale changes by 1.0 - 1.1 = -0.1 over the clamped range, so it runs from 1.0 down to
     * 0.9.
     */
    private static final float DEFAULT_MAX_VALUE_SCALE = 1.1f;


    public final ZoomGravity gravity;

    public ZoomLayoutManager(Context context) {
        this(context, ZoomGravity.CENTER);
    }

    public ZoomLayoutManager(Context context, ZoomGravity gravity) {
        super(context, HORIZONTAL, false);
        this.gravity = gravity;
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In vertical orientation a horizontal scroll consumes nothing and does not call super.
        if (getOrientation() == VERTICAL) {
            return 0;
        }
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        float originMiddle;
        // START measures from the first attached child, which changes as children are recycled.
        // With no children, the scroll result is returned without scaling.
        if (gravity == ZoomGravity.START) {
            View firstChild = getChildAt(0);
            if (firstChild != null) {
                originMiddle = firstChild.getWidth() / 2f;
            } else {
                return scrolled;
            }
        } else if (gravity == ZoomGravity.CENTER) {
            originMiddle = getWidth() / 2f;
        } else {
            return scrolled;
        }

        float paddingMiddle = originMiddle * DEFAULT_PADDING_VIEW_FACTOR;

        for (int pos = 0; pos < getChildCount(); pos++) {
            View child = getChildAt(pos);
            int right = getDecoratedRight(child);
            int left = getDecoratedLeft(child);
            float childMiddle = (right + left) / 2f;

            float paddingMiddleDistance = Math.abs(originMiddle - childMiddle);
            float paddingMiddleDistanceClamp = Math.min(paddingMiddle, paddingMiddleDistance);


            // For a 1000 px wide list with CENTER gravity, the reference is 500 and the clamp
            // limit is 450. A child centred at 725 is 225 away, which gives 1 - 0.1 × 0.5 = 0.95.
            // A child centred at 1000 is clamped to 450 and gets 0.9.
            float scale = (paddingMiddleDistanceClamp - 0f) * (DEFAULT_MIN_SCALE - DEFAULT_MAX_VALUE_SCALE)
                    / (paddingMiddle - 0f) + DEFAULT_MIN_SCALE;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }

        return scrolled;
    }

    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            return 0;
        }
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // The vertical path always measures from the middle of the height, so gravity has no
        // effect here.
        float originMiddle = getHeight() / 2f;
        float paddingMiddle = originMiddle * DEFAULT_PADDING_VIEW_FACTOR;

        for (int pos = 0; pos < getChildCount(); pos++) {
            View child = getChildAt(pos);
            int right = getDecoratedBottom(child);
            int left = getDecoratedTop(child);
            float childMiddle = (right + left) / 2f;

            float paddingMiddleDistance = Math.abs(originMiddle - childMiddle);
            float paddingMiddleDistanceClamp = Math.min(paddingMiddle, paddingMiddleDistance);


            float scale = (paddingMiddleDistanceClamp - 0f) * (DEFAULT_MIN_SCALE - DEFAULT_MAX_VALUE_SCALE)
                    / (paddingMiddle - 0f) + DEFAULT_MIN_SCALE;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }

        return scrolled;
    }

    public enum ZoomGravity {
        CENTER, START
    }
}
