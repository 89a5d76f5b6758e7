/*
 * Logs a plan summary failure and forwards it to the view model's errors.
 */
package com.alsabex.selfcare.ui.planrenewal

import logging.Logger

internal class PlanSummaryOnError(private val model: PlanRenewalViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Logger.d(it)
        model.errors.onNext(it)
    }
}
