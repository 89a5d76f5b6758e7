package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container used by the refreshable screens' layouts.
 */
public class SwipeToRefresh extends SwipeRefreshLayout {

    public SwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
