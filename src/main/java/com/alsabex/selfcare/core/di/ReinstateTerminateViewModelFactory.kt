/*
 * Produces a ReinstateTerminateViewModel from the Koin scope, fetching its one dependency by
 * inferred type, and Koin throws if no matching definition is registered.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.dashboard.etc.recycler.ReinstateTerminateViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object ReinstateTerminateViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): ReinstateTerminateViewModel {

        return with(scope) {
            ReinstateTerminateViewModel(
               get()
            )
        }
    }
}
