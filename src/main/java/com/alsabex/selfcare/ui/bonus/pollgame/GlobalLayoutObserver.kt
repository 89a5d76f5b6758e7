/*
 * Invokes its publicly exposed callback on each global layout pass of the view tree it is
 * registered on.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.ViewTreeObserver

class GlobalLayoutObserver(val callback: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {


    override fun onGlobalLayout() {
        callback.invoke()
    }
}
