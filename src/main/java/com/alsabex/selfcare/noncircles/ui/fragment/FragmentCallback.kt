/*
 * Declares two hooks: one for a triggered action and one that receives a restored state Bundle.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.os.Bundle

interface FragmentCallback {

    fun onAction()

    fun onStateRestored(stateBundle: Bundle)
}
