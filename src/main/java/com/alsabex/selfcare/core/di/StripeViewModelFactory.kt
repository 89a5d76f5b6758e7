/*
 * Builds a StripeViewModel by resolving its three constructor arguments from the Koin scope by
 * type, without reading the parameter holder.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.stripe.StripeViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object StripeViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): StripeViewModel {
        return with(scope) {
            StripeViewModel(
                get(),
                get(),
                get()
            )
        }
    }
}
