/*
 * Wraps the Material bottom-sheet behavior so that a NullPointerException thrown by the base class
 * is absorbed instead of propagating. This applies only while it intercepts a touch or finishes a
 * nested scroll. Apart from that, both overrides delegate unchanged. The two constructors let the
 * behavior be created either in code or from layout attributes.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import logging.Logger;

public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    public BottomSheetBehavior() {
        super();
    }

    public BottomSheetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(coordinatorLayout, v, motionEvent);
        } catch (NullPointerException e) {
            // Reporting no interception lets the touch carry on to the sheet's children when the
            // base class fails.
            return false;
        }
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V v, View view) {
        try {
            super.onStopNestedScroll(coordinatorLayout, v, view);
        } catch (NullPointerException e) {
            // The failure is only logged under the tag "InternalBtnShtBhvr"; the rest of the
            // base-class handling for this call does not run.
            Logger.tag("InternalBtnShtBhvr").error(e.getMessage());
        }
    }
}
