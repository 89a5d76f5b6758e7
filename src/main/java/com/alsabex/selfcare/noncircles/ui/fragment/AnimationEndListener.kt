/*
 * Fades in a NCLEventDiscoverFragment's onboarding overlay and, once the animation ends, posts a
 * UiAction of type 1 on the overlay.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.animation.Animator
import navigation.BaseAnimatorListener
import app.tasks.UiAction

class AnimationEndListener(val fragment: NCLEventDiscoverFragment) : BaseAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.viewHolder.onboardingOverlay.postDelayed(UiAction(1, fragment), 0L)
    }
}
