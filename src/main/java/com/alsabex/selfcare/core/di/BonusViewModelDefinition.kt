/*
 * Koin definition that builds a BonusViewModel from one dependency resolved by type, ignoring any
 * injection parameters.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.bonus.view.BonusViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BonusViewModelDefinition: Scope.(ParametersHolder) -> BonusViewModel = {
        BonusViewModel(get())
    }
