/*
 * ListView that plays a one-time entrance animation on its first layout with more than two
 * children and blocks all touches while the animation starts. It also returns certain drags to its
 * parent. animateOnLayout must be set true before that layout for the animation to run.
 * touchLocked is set here and handed, through this list, to the HomeListResetRunnable posted 1500
 * ms later.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.util.AnimationUtils2;
import com.alsabex.selfcare.util.ViewUtils;

import app.ui.views.HomeListResetRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A list view with reset callback.
 */

public class HomeListView extends ListView {
    public float touchStartY;
    public boolean animateOnLayout;
    public boolean firstLayout = true;
    public final int itemMargin;
    public final AtomicBoolean touchLocked;
    public int activePointerId = -1;

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 36 dp converted to pixels with the application context; each child's translate-in
        // animation receives this offset.
        itemMargin = ViewUtils.dpToPx(AmApplication.Companion.getContext(), 36);
        touchLocked = new AtomicBoolean(false);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // While locked, every event is reported as handled without reaching the list or its
        // children.
        if (!touchLocked.get()) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Masking with 255 keeps only the action code: 0 is down, 1 up and 3 cancel.
            int action = ev.getAction() & 255;
            if (action == 3 || action == 1) {
                // Up or cancel forgets the tracked pointer, so the next gesture needs a fresh down
                // before the parent hand-off check applies.
                activePointerId = -1;
            }
            if (action != 0) {
                // Leave non-upward drags to the parent while the list is empty or scrolled to the top.
                if (activePointerId != -1
                        && !(ev.getY(ev.findPointerIndex(activePointerId)) - touchStartY < 0.0f)
                        && (getChildCount() == 0
                        || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() - getPaddingTop() == 0)) {
                    return false;
                }
            } else {
                // A down event records the starting Y and the first pointer's id, which later move
                // events compare against.
                touchStartY = ev.getY();
                activePointerId = ev.getPointerId(0);
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // Any exception, such as one from looking up a pointer that is no longer present,
            // makes the list decline to intercept.
            return false;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When two or fewer children are laid out, firstLayout stays true, so a later layout with
        // more children can still animate.
        if (firstLayout && animateOnLayout) {
            int count = getChildCount();
            if (count > 2) {
                touchLocked.set(true);
                postDelayed(new HomeListResetRunnable(this), 1500);
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    // Each visible child is animated with its index and the item margin.
                    AnimationUtils2.animateTranslateIn(view, i, itemMargin);
                }
                firstLayout = false;
            }
        }
    }
}
