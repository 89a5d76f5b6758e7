/*
 * Builds a ShopViewModelV2 with quiltDelegate and appConfig resolved from the Koin scope by type,
 * and the named arguments stay correct even if the constructor's parameter order changes.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2
import d10.ActionCallback
import org.koin.core.scope.Scope

object ShopViewModelV2Factory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): ShopViewModelV2 {
        return with(scope) {
            ShopViewModelV2(
                quiltDelegate = get(),
                appConfig = get()
            )
        }
    }
}
