package com.alsabex.selfcare.util

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * Map keys only drive the lookup. Each view is registered under its own transitionName.
 */
fun FragmentTransaction.addSharedElements(transitionViews: Map<String, View>) {
    transitionViews.keys.forEach { transitionName ->
        transitionViews[transitionName]?.let { view ->
            val name = view.transitionName
            addSharedElement(view, name)
        }
    }
}

/**
 * The fragment already tagged transactionName gets return and exit transitions, and targetFragment
 * gets the matching enter transitions.
 */
fun FragmentActivity.setupTransitions(targetFragment: BaseFragment, transactionName: String) {
    supportFragmentManager.findFragmentByTag(transactionName)?.let { fragment ->
        fragment.sharedElementReturnTransition = u3.l0_2(this).c()
        fragment.exitTransition = u3.p0_2()
    }
    targetFragment.sharedElementEnterTransition = u3.l0_2(this).c()
    targetFragment.enterTransition = u3.p0_2()
}
