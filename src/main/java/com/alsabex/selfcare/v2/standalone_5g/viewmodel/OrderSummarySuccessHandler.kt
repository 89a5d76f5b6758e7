/*
 * Posts each order summary response to the view model as an OrderSummaryLoaded success state, with
 * no checks on the response.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import com.alsabex.selfcare.v2.standalone_5g.services.model.OrderSummaryResponse
import kotlin.jvm.functions.Function1

internal class OrderSummarySuccessHandler(private val viewModel: Standalone5GViewModel) :
    Function1<OrderSummaryResponse, Unit> {
    override fun invoke(response: OrderSummaryResponse) {
        viewModel.postSuccess(
            Standalone5GViewModel.ViewState.OrderSummaryLoaded(
                response,
            ),
        )
    }
}
