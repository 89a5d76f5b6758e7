/*
 * Posts each successful create-order response to the view model as an OrderCreated state, the same
 * state CreateOrderErrorHandler posts for a readable HTTP error body.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import order.CreateOrderResponse
import kotlin.jvm.functions.Function1

internal class CreateOrderSuccessHandler(private val viewModel: Standalone5GViewModel) :
    Function1<CreateOrderResponse, Unit> {
    override fun invoke(response: CreateOrderResponse) {
        viewModel.postSuccess(
            Standalone5GViewModel.ViewState.OrderCreated(
                response,
            ),
        )
    }
}
