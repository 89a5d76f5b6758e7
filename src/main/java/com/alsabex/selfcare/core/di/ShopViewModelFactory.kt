/*
 * Creates a ShopViewModel from the Koin scope, filling both positional constructor arguments by
 * type and ignoring the passed parameters.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object ShopViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): ShopViewModel {

        return with(scope) {
            ShopViewModel(
                get(),
                get()
            )
        }
    }

}
