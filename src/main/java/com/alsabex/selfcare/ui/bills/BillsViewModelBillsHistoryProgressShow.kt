/*
 * Subscribe callback that shows the model's progress as soon as a bill history request is
 * subscribed.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import io.reactivex.disposables.Disposable
import kotlin.jvm.functions.Function1

private class BillsViewModelBillsHistoryProgressShow(private val model: BillsViewModel) :
    Function1<Disposable, Unit> {
    override fun invoke(p1: Disposable) {
        model.progressVisibility.value = View.VISIBLE
    }
}
