/*
 * Wraps each ProductDetailsResponse in Result.ProductDetailsLoaded and posts it through
 * PriveRiaAddSimsViewModel.postSuccess, without inspecting or changing it.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.order.ProductDetailsResponse

internal class ProductDetailsLoaded(
    private val viewModel: PriveRiaAddSimsViewModel
) : Function1<ProductDetailsResponse, Unit> {
    override fun invoke(response: ProductDetailsResponse) {
        viewModel.postSuccess(
            PriveRiaAddSimsViewModel.Result.ProductDetailsLoaded(
                response
            )
        )
    }
}
