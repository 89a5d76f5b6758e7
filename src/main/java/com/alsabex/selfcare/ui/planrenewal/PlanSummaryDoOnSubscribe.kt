/*
 * Shows the view model's progress indicator when the plan summary request is subscribed.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import io.reactivex.disposables.Disposable

internal class PlanSummaryDoOnSubscribe(private val model: PlanRenewalViewModel) : Function1<Disposable, Unit> {
    override fun invoke(it: Disposable) {
        model.progressVisibility.set(View.VISIBLE)
    }
}
