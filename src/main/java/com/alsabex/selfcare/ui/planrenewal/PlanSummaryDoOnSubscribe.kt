package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import io.reactivex.disposables.Disposable as b

/**
 * Shows the progress indicator when the summary request is subscribed.
 */
internal class PlanSummaryDoOnSubscribe(private val model: PlanRenewalViewModel) : Function1<b, Unit> {
    override fun invoke(it: b) {
        model.progressVisibility.set(View.VISIBLE)
    }
}
