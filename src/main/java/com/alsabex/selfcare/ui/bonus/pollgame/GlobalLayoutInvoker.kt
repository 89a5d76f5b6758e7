/*
 * Runs the supplied callback on every global layout pass of the observed view tree.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.ViewTreeObserver

class GlobalLayoutInvoker(private val callback: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        callback.invoke()
    }
}
