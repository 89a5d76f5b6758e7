/*
 * Registers RoamingViewModel with Koin, which builds it from whatever QuiltDelegate the container
 * resolves.
 */
package com.alsabex.selfcare.v2.main.roaming.di

import com.alsabex.selfcare.v2.main.roaming.viewmodel.RoamingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val roamingModule = module {
    viewModel { RoamingViewModel(get()) }
}
