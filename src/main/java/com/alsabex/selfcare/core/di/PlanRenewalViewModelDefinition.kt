/*
 * Tells Koin how to build PlanRenewalViewModel, resolving its repository and credentials
 * preferences by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.planrenewal.PlanRenewalViewModel
import org.koin.core.definition.Definition

internal val PlanRenewalViewModelDefinition: Definition<PlanRenewalViewModel> = {
    PlanRenewalViewModel(
        repository = get(),
        credentialsPreferences = get()
    )
}
