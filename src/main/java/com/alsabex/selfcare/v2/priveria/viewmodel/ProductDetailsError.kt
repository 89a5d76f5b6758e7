/*
 * Passes each Throwable it receives, unchanged, to PriveRiaAddSimsViewModel.postError.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

internal class ProductDetailsError(
    private val viewModel: PriveRiaAddSimsViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.postError(e)
    }
}
