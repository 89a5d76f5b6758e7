/*
 * Koin definition for DiscountAddonViewModel; each get() is resolved by the type of the
 * constructor parameter it fills.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val DiscountAddonViewModelDefinition: Scope.(ParametersHolder) -> DiscountAddonViewModel =
    {
        DiscountAddonViewModel(get(), get())
    }
