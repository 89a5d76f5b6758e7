/*
 * Registers the 5G compatibility view model with Koin, building it from one dependency resolved
 * from the container.
 */
package com.alsabex.selfcare.v2.compatible5g.di

import com.alsabex.selfcare.v2.compatible5g.viewmodel.Compatibility5GViewModel as CompatibilityCheck5gViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val compatibility5gModule = module {
    viewModel { CompatibilityCheck5gViewModel(get()) }
}
