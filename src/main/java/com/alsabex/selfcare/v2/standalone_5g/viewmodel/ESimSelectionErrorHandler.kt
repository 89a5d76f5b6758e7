/*
 * Passes every eSIM selection failure to the view model's postError unchanged, without parsing it.
 */
package com.alsabex.selfcare.v2.standalone_5g.viewmodel

import kotlin.jvm.functions.Function1

internal class ESimSelectionErrorHandler(private val viewModel: Standalone5GViewModel) :
    Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        viewModel.postError(error)
    }
}
