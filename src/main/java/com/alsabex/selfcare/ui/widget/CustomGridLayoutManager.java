/*
 * Grid layout manager that gives every item, along the orientation axis, the manager's extent
 * divided by the span count and rounded. Both generate methods set that size on params built by
 * the superclass. checkLayoutParams refuses params whose width differs, which makes RecyclerView
 * generate new ones through these methods.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridLayoutManager extends GridLayoutManager {

    @Override
    public final boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        // For a horizontal extent of 1000 and 3 spans, params pass only if they are the grid's own
        // type and have a width of exactly 333.
        return lp instanceof LayoutParams && lp.width == Math.round((float)size / getSpanCount());
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        // For example, a height of 800 with 3 spans rounds 266.67 up to 267 pixels.
        int dimension = Math.round((float)size / getSpanCount());
        if(getOrientation() == HORIZONTAL) {
            layoutParams.width = dimension;
        }else {
            layoutParams.height = dimension;
        }
        return layoutParams;
    }

    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(lp);
        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        int dimension = Math.round((float)size / getSpanCount());
        if(getOrientation() == HORIZONTAL) {
            layoutParams.width = dimension;
        }else {
            layoutParams.height = dimension;
        }
        return layoutParams;
    }

    protected CustomGridLayoutManager() {
        // Passes a null context and a span count of 1 to the superclass.
        super((Context) null, 1);
    }
}
