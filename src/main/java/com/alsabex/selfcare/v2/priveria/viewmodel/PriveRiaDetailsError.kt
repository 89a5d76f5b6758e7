/*
 * Passes each Throwable it receives, unchanged, to PriveRiaViewModel.postError.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

internal class PriveRiaDetailsError(
    private val viewModel: PriveRiaViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        viewModel.postError(e)
    }
}
