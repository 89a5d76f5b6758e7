/*
 * Registers SubscriptionsViewModel with Koin, resolving its one constructor argument from the
 * graph through get().
 */
package com.alsabex.selfcare.v2.subscriptions.di

import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val subscriptionsModule = module {
    viewModel {
        SubscriptionsViewModel(
            get()
        )
    }
}
