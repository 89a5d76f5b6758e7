/*
 * Pauses the hero widget's player on every global layout pass, unless the host reports that it is
 * refreshing.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import android.view.ViewTreeObserver

class HeroWidgetLayoutListener(val widget: HeroWidget) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (!widget.widgetHost.isRefreshing()) {
            widget.playerDisposable?.pause()
        }
    }
}
