/*
 * Tells Koin how to build UsageLogsViewModel, resolving its usage repository by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.usagelogs.viewmodel.UsageLogsViewModel
import org.koin.core.definition.Definition

internal val UsageLogsViewModelDefinition: Definition<UsageLogsViewModel> = {
    UsageLogsViewModel(
        usageRepo = get()
    )
}
