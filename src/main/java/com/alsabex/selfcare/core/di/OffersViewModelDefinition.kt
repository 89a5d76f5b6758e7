/*
 * Tells Koin how to build OffersViewModel, resolving its shop repository by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.OffersViewModel
import org.koin.core.definition.Definition

internal val OffersViewModelDefinition: Definition<OffersViewModel> = {
    OffersViewModel(
        shopRepo = get()
    )
}
