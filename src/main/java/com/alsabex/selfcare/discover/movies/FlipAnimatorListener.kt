/*
 * When the first flip ends, hides the end layout, shows the start layout and plays the flip-out
 * animator on it.
 */
package com.alsabex.selfcare.discover.movies

import android.animation.Animator
import android.animation.AnimatorInflater
import android.view.View
import android.widget.LinearLayout
import com.alsabex.selfcare.R

class FlipAnimatorListener(
    val fragment: MovieDetailsFragment,
    val startView: LinearLayout?,
    val endView: LinearLayout?
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Without a context, as when the fragment is detached, nothing happens and both layouts
        // keep their visibility.
        fragment.context?.apply {
            val objSet = AnimatorInflater.loadAnimator(this, R.anim.flip_out)
            objSet.setTarget(startView)
            endView?.visibility = View.GONE
            startView?.visibility = View.VISIBLE
            objSet.start()
        }

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
