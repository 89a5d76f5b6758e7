/*
 * Success callback that hides the model's progress when a BillResendResponse arrives; it ignores
 * the response's content.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import com.alsabex.selfcare.model.bills.BillResendResponse
import kotlin.jvm.functions.Function1

private class BillsViewModelAutoDebitProgressHide(private val model: BillsViewModel) :
    Function1<BillResendResponse, Unit> {
    override fun invoke(p1: BillResendResponse) {
        model.progressVisibility.value = View.GONE
    }
}
