/*
 * Maps a physical SIM State2 result to view model output. An Ok result is posted as a
 * PhysicalSimLoaded success with its response.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import kotlin.jvm.functions.Function1

internal class PhysicalSimSuccessHandler(private val viewModel: Standalone5GViewModel) :
    Function1<QuiltDelegate.State2, Unit> {

    override fun invoke(result: QuiltDelegate.State2) {
        // Any non-Ok State2 becomes a plain Throwable built from the result's toString, posted
        // through postError.
        when (result) {
            is QuiltDelegate.State2.Ok -> {
                viewModel.postSuccess(
                    Standalone5GViewModel.ViewState.PhysicalSimLoaded(
                        result.response,
                    ),
                )
            }
            else -> viewModel.postError(Throwable(result.toString()))
        }
    }
}
