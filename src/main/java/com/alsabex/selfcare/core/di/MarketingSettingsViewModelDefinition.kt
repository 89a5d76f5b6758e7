/*
 * Koin definition that builds a MarketingSettingsViewModel from one dependency resolved from the
 * scope by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val MarketingSettingsViewModelDefinition: Scope.(ParametersHolder) ->
MarketingSettingsViewModel = { MarketingSettingsViewModel(get()) }
