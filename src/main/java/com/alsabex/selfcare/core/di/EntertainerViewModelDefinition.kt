/*
 * Koin definition that builds an EntertainerViewModel from two dependencies resolved from the
 * scope by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val EntertainerViewModelDefinition: Scope.(ParametersHolder) -> EntertainerViewModel =
    {
        EntertainerViewModel(get(), get())
    }
