/*
 * Koin definition for CirclesInfiniteViewModel: the application comes from the Android context
 * given to Koin, and the second argument is resolved by its type.
 */
package com.alsabex.selfcare.core.di

import org.koin.android.ext.koin.androidApplication
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val CirclesInfiniteViewModelDefinition: Scope.(ParametersHolder) ->
CirclesInfiniteViewModel = { CirclesInfiniteViewModel(androidApplication(),
        get()) }
