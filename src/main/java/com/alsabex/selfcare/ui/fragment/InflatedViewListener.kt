/*
 * Passes the content stub's inflated view to the fragment's bindInflatedView so the subclass binds
 * it.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.view.ViewStub

class InflatedViewListener(
    @JvmField val fragment: MVVMBaseFragmentV3
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        fragment.bindInflatedView(inflated)
    }
}
