/*
 * Fixes the manager to horizontal, non-reversed layout and gives each item one third of the
 * manager's width. Both generate methods set that size on params built by the superclass.
 * checkLayoutParams also requires the width to match, so RecyclerView generates new params for
 * items that don't.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A class that helps display three items horizontally.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public final int columns;

    public CustomLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        // The column count is fixed at 3 by this constructor.
        this.columns = 3;
    }

    @Override
    public final boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        // Params the superclass accepts still fail unless their width matches: a width of 1000
        // requires lp.width 333, since 333.33 rounds down.
        return super.checkLayoutParams(lp) && lp.width == Math.round((float) size / columns);
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        // The size is taken when the params are made, so params built while the manager's width is
        // still 0 get a width of 0.
        int dimension = Math.round((float) size / columns);
        if (getOrientation() == HORIZONTAL) {
            layoutParams.width = dimension;
        } else {
            // Reached only if the orientation is changed to vertical after construction; then the
            // height is set to a third of the manager's height.
            layoutParams.height = dimension;
        }
        return layoutParams;
    }

    @Override
    public final RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(lp);
        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        int dimension = Math.round((float) size / columns);
        if (getOrientation() == HORIZONTAL) {
            layoutParams.width = dimension;
        } else {
            layoutParams.height = dimension;
        }
        return layoutParams;
    }
}
