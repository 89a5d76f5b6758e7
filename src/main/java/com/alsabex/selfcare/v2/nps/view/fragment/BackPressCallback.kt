/*
 * Routes each back press to the given lambda, enabled from the moment it is constructed.
 */
package com.alsabex.selfcare.v2.nps.view.fragment

import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val callback: () -> Unit) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        callback.invoke()
    }
}
