/*
 * Observer serving two bindings, picked by type. With 0, it shows or hides a progress bar from an
 * Int visibility value and stops the swipe-refresh spinner. Otherwise, it pushes the payment sheet
 * view state into a GooglePayButton, first restoring the last selected payment method when the
 * state is Reset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.stripe.android.paymentsheet.PaymentSheetAddPaymentMethodFragment
import com.stripe.android.paymentsheet.convert
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.paymentsheet.ui.GooglePayButton

class LiveDataObserver(
    private val container: ViewGroup,
    private val type: Int,
    private val target: Any
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val progressBar = target as ProgressBar
                val refreshView = container as SwipeRefreshLayout
                // A null value becomes View.GONE, and a non-Int value throws ClassCastException.
                progressBar.visibility = value as Int? ?: View.GONE
                refreshView.isRefreshing = false
            }
            else -> {
                val fragment = target as PaymentSheetAddPaymentMethodFragment
                val viewState = value as PaymentSheetViewState?
                if (viewState is PaymentSheetViewState.Reset) {
                    fragment.sheetViewModel.updateSelection(fragment.sheetViewModel.lastSelectedPaymentMethod)
                }
                (container as GooglePayButton).updateState(viewState?.convert())
            }
        }
    }
}
