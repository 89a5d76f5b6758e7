/*
 * Registers a Koin module that builds Standalone5GViewModel, resolving all six constructor
 * arguments from the container.
 */
package com.alsabex.selfcare.v2.standalone_5g.di

import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val standalone5gModule = module {
    viewModel { Standalone5GViewModel(get(), get(), get(), get(), get(), get()) }
}
