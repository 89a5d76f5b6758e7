/*
 * Scrolls the quilt list vertically by offset pixels over 200 ms, easing in and out.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.view.animation.AccelerateDecelerateInterpolator

class SmoothScrollRunnable(private val fragment: QuiltV2Fragment, private val offset: Int) : Runnable {
    override fun run() {
        fragment.rv.smoothScrollBy(0, offset, AccelerateDecelerateInterpolator(), 200)
    }
}
