/*
 * Subscribe callback that shows the model's progress when the credit cap payment chain is
 * subscribed.
 */
package com.alsabex.selfcare.ui.bills

import io.reactivex.disposables.Disposable
import kotlin.jvm.functions.Function1

private class BillsViewModelCreditCapPaymentProgressShow(private val model: BillsViewModel) :
    Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        model.progressVisibility.value = android.view.View.VISIBLE
    }
}
