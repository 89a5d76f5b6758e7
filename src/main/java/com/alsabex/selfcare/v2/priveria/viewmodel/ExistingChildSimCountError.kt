/*
 * Passes each Throwable it receives, unchanged, straight to PriveRiaAddSimsViewModel.postError.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

internal class ExistingChildSimCountError(
    private val viewModel: PriveRiaAddSimsViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.postError(e)
    }
}
