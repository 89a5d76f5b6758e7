/*
 * Binds PriveRiaOrderSummaryViewModel in Koin, resolving its one constructor argument from the
 * graph by type.
 */
package com.alsabex.selfcare.v2.priveria.di

import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val orderSummaryModule = module {
    viewModel { PriveRiaOrderSummaryViewModel(get()) }
}
