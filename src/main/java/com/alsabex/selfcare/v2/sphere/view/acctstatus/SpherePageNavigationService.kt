package com.alsabex.selfcare.v2.sphere.view.acctstatus

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import navigation.FragmentNavigator

/**
 * Opens sphere pages through the navigator that hosts [view]. Without a navigating host nothing
 * opens.
 */
class SpherePageNavigationService(private val view: View) {

    fun showContactInformationFragment() {
        findNavigator(view.context)?.navigate(20001, true)
    }

    private fun findNavigator(context: Context?): FragmentNavigator? {
        var current = context
        while (current != null) {
            if (current is FragmentNavigator) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
