/*
 * Koin definition that builds an UnlimitedDataRollOverViewModel from one dependency that Koin
 * resolves from the scope by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val UnlimitedDataRollOverViewModelDefinition:
        Scope.(ParametersHolder) ->UnlimitedDataRollOverViewModel ={
    UnlimitedDataRollOverViewModel(get())
}
