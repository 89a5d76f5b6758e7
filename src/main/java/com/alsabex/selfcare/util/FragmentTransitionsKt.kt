/*
 * Extensions for fragment swaps with shared elements: one registers views on a transaction, the
 * other sets move and fade transitions on the outgoing fragment (looked up by tag) and the
 * incoming one.
 */
package com.alsabex.selfcare.util

import androidx.transition.Fade
import androidx.transition.TransitionInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * Each view is registered under its own transitionName; the map keys are only used to walk the
 * entries.
 */
fun FragmentTransaction.addSharedElements(transitionViews: Map<String, View>) {
    transitionViews.keys.forEach { transitionName ->
        transitionViews[transitionName]?.let { view ->
            val name = view.transitionName
            addSharedElement(view, name)
        }
    }
}

fun FragmentActivity.setupTransitions(targetFragment: BaseFragment, transactionName: String) {
    // When no fragment carries that tag, only the target fragment's transitions are set.
    supportFragmentManager.findFragmentByTag(transactionName)?.let { fragment ->
        fragment.sharedElementReturnTransition = TransitionInflater.from(this).inflateTransition(android.R.transition.move)
        fragment.exitTransition = Fade()
    }
    targetFragment.sharedElementEnterTransition = TransitionInflater.from(this).inflateTransition(android.R.transition.move)
    targetFragment.enterTransition = Fade()
}
