/*
 * Registers EarnBurnViewModel with Koin, resolving all five constructor arguments from the
 * container.
 */
package com.alsabex.selfcare.v2.earnburn.di

import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val earnBurnModule = module {
    viewModel { EarnBurnViewModel(get(), get(), get(), get(), get()) }
}
