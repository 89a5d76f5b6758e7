/*
 * Creates a ShopWfhViewModel whose two constructor arguments are each resolved from the Koin scope
 * by their declared types, and ignores the parameters.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.viewmodel.ShopWfhViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object ShopWfhViewModelFactory : ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): ShopWfhViewModel {
        return with(scope) {
            ShopWfhViewModel(
                get(),
                get()
            )
        }
    }
}
