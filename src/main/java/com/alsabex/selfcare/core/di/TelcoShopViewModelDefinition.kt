/*
 * Tells Koin how to build TelcoShopViewModel. Three dependencies are resolved by type, while
 * remote config is built directly through FirebaseHelper.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.TelcoShopViewModel
import org.koin.core.definition.Definition

/**
 * remoteConfig bypasses the Koin graph, so a Koin override of that type does not reach this view
 * model.
 */
internal val TelcoShopViewModelDefinition: Definition<TelcoShopViewModel> = {
    TelcoShopViewModel(
        shopRepo = get(),
        accountRepository = get(),
        userPref = get(),
        remoteConfig = FirebaseHelper.create(SphereRC::class.java)
    )
}
