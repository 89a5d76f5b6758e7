/*
 * Wraps each NewOrderResponse in Result.OrderPlaced and posts it through
 * PriveRiaAddSimsViewModel.postSuccess, with no changes.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.order.NewOrderResponse

internal class OrderPlacedSuccess(
    private val viewModel: PriveRiaAddSimsViewModel
) : Function1<NewOrderResponse, Unit> {
    override fun invoke(newOrderResponse: NewOrderResponse) {
        viewModel.postSuccess(PriveRiaAddSimsViewModel.Result.OrderPlaced(newOrderResponse))
    }
}
