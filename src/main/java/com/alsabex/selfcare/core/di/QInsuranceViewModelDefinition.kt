/*
 * Tells Koin how to build QInsuranceViewModel, resolving its shop repository by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.quiltshop.viewmodel.QInsuranceViewModel
import org.koin.core.definition.Definition

internal val QInsuranceViewModelDefinition: Definition<QInsuranceViewModel> = {
    QInsuranceViewModel(
        shopRepo = get()
    )
}
