/*
 * Koin definition for ReportNetworkIssuesViewModel with three scope-resolved dependencies. Its
 * ReportNetworkIssuesPresenter is constructed directly, so each view model gets its own new
 * presenter.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import network.ReportNetworkIssuesPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val ReportNetworkIssuesViewModelDefinition: Scope.(ParametersHolder) ->
ReportNetworkIssuesViewModel = { ReportNetworkIssuesViewModel(get(), get(), get(), ReportNetworkIssuesPresenter()) }
