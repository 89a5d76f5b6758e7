/*
 * Passes each received Throwable unchanged to the view model's postError method.
 */
package com.alsabex.selfcare.v2.subscriptions.viewmodel

class BasicPlanPageErrorHandler(private val viewModel: SubscriptionsViewModel) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.postError(error)
    }
}
