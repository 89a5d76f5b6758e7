/*
 * Error handler for an auto debit update: it logs the message, posts the throwable to error and
 * hides the progress.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import kotlin.jvm.functions.Function1
import logging.Logger

private class BillsViewModelAutoDebitError(private val model: BillsViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        Logger.log("Error on update AutoDebit ${p1.localizedMessage}")
        model.error.value = Pair(true, p1)
        model.progressVisibility.value = View.GONE
    }
}
