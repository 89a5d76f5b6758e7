/*
 * Koin definition for SpeedTestViewModel; it gets a freshly constructed
 * ReportNetworkIssuesPresenter plus one dependency resolved by type.
 */
package com.alsabex.selfcare.core.di

import network.ReportNetworkIssuesPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.speedtest.SpeedTestViewModel

internal val SpeedTestViewModelDefinition: Scope.(ParametersHolder) ->
SpeedTestViewModel = { SpeedTestViewModel(
    ReportNetworkIssuesPresenter(),
    get()
) }
