/*
 * Makes a PortInViewModel whose quiltDelegate comes from the Koin scope by type, and does not read
 * the parameter holder.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object PortInViewModelFactory: ActionCallback {
    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): PortInViewModel {
        return PortInViewModel(
            quiltDelegate = scope.get()
        )
    }
}
