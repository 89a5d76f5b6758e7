/*
 * Builds a QuiltViewModelWrapper whose single constructor argument is resolved from the Koin scope
 * by inferred type, ignoring the parameter holder.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.view.QuiltViewModelWrapper
import d10.ActionCallback
import org.koin.core.scope.Scope

object QuiltViewModelWrapperFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): QuiltViewModelWrapper {
        return with(scope) {
            QuiltViewModelWrapper(
                get()
            )
        }
    }
}
