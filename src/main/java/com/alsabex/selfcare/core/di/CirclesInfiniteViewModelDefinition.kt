package com.alsabex.selfcare.core.di

import androidx.compose.ui.graphics.e1_2
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The second argument resolves from the scope by its parameter type.
 */
internal val CirclesInfiniteViewModelDefinition: Scope.(ParametersHolder) ->
CirclesInfiniteViewModel = { CirclesInfiniteViewModel(e1_2.j(this),
        get()) }
