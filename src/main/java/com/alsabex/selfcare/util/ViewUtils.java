/*
 * Collects view helpers: dp-to-pixel conversion, screen size queries, height animation, showing
 * and hiding the keyboard, fitting a ListView's height to its rows, and a timed UI animation lock.
 * The lock shares UiAnimationLock with UiAnimationUnlocker. lockUiForAnimation sets the flag and
 * schedules the single unlockRunnable on the main-thread handler, and that runnable clears the
 * flag. Both static instances are created when the class loads, and mainHandler is bound to the
 * main Looper.
 */
package com.alsabex.selfcare.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ViewUtils {

    private static final Map<Integer, Integer> cachedScreenSize = new HashMap<>();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final UiAnimationUnlocker unlockRunnable = new UiAnimationUnlocker();

    /**
     * A null context gives 0. The pixel value is truncated toward zero, so 10.3 dp at density 1.5
     * (15.45) gives 15.
     */
    public static int dpToPx(Context context, float dp) {
        return context != null ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) : 0;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Returns the animator unstarted and with no duration set, so the caller must configure and
     * start it.
     */
    public static ValueAnimator animateHeight(final View view, int startHeight, int endHeight) {
        ValueAnimator animation = ValueAnimator.ofInt(startHeight, endHeight);
        animation.addUpdateListener(new ViewHeightUpdater(view));
        return animation;
    }

    /**
     * A null view does nothing. Otherwise the keyboard is hidden for the view's window token.
     */
    public static void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm =
                    (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Only the call that changes the flag from false to true schedules the unlock. Calls made
     * while the lock is held only log and do not extend the time. The flag changes inside the
     * monitor, and the posting happens after the monitor is released.
     */
    public static void lockUiForAnimation(long milis) {
        boolean isUnlocked = false;
        synchronized (UiAnimationLock.lock) {
            long t = System.currentTimeMillis();
            if (!UiAnimationLock.initialized) {
                UiAnimationLock.initialized = true;
                isUnlocked = true;
                Logger.tag("OperationLocker")
                      .debug("startUIAnimation: sLoadersLocked=" + UiAnimationLock.initialized);
            } else {
                Logger.tag("OperationLocker")
                      .debug("startUIAnimation: already locked sLoadersLocked=" + UiAnimationLock.initialized);
            }
        }
        if (isUnlocked) {
            Handler h = mainHandler;
            UiAnimationUnlocker unlocker = unlockRunnable;
            // Removing any pending unlock before posting keeps at most one scheduled unlock on the
            // handler.
            h.removeCallbacks(unlocker);
            h.postDelayed(unlocker, milis);
        }
    }

    // Measures at most the first 50 items, so it only suits short lists.
    public static void fitListViewHeight(ListView listView) {

        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count > 50) {
            count = 50;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(
              Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view;
        for (int i = 0; i < count; i++) {
            // Each row is inflated fresh with no recycled view. It is measured with a width of at
            // most the screen width and a height spec of 0, which is the unspecified mode.
            view = adapter.getView(i, null, listView);
            view.measure(desiredWidth, 0);
            totalHeight += view.getMeasuredHeight();
        }

        totalHeight += dpToPx(listView.getContext(), 0);

        totalHeight += dpToPx(listView.getContext(), 0);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between rows: three 48 px rows with 2 px dividers give 144 + 4
        // = 148. An empty adapter gives 0.
        params.height = totalHeight +
              (listView.getDividerHeight() * Math.max(count - 1, 0));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * The input method is asked to show the keyboard only if the view actually takes focus.
     */
    public static void showKeyboard(EditText view) {
        if (view.requestFocus()) {
            InputMethodManager imm =
                    (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
