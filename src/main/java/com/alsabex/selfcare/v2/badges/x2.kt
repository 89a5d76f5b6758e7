package com.alsabex.selfcare.v2.badges

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

/** Interpolator for the progress bar animations: fast at first, slowing into the final value. */
object x2 {
    @JvmStatic
    fun b(): Interpolator = DecelerateInterpolator()
}
