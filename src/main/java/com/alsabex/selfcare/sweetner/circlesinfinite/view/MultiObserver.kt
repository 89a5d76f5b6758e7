/*
 * Provides a kind-dispatched Observer that works on one or two view objects instead of a fragment
 * type. Kind 0 applies a loading visibility and ends a swipe refresh. Every other kind treats the
 * value as a processing flag for the payment sheet's saved payment methods list.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import androidx.fragment.app.Fragment
import com.stripe.android.paymentsheet.databinding.FragmentPaymentsheetPaymentMethodsListBinding

class MultiObserver(val kind: Int, val first: Any, val second: Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (first as View).findViewById<ProgressBar>(R.id.progressBar).visibility = value as Int? ?: View.GONE
                (second as SwipeRefreshLayout?)?.isRefreshing = false
            }
            // While the payment sheet is processing, the saved payment methods list is disabled and
            // does not scroll.
            else -> {
                // A null flag counts as not processing. A fragment with no view is skipped.
                val processing = value as Boolean? ?: false
                (first as Fragment).view?.let {
                    val list = FragmentPaymentsheetPaymentMethodsListBinding.bind(it).recycler
                    list.isEnabled = !processing
                    list.suppressLayout(processing)
                }
            }
        }
    }

}
