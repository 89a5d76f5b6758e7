/*
 * Registers Koin bindings for the add-SIMs screen: one shared tracker, an API client, and a view
 * model whose arguments are all resolved from the graph.
 */
package com.alsabex.selfcare.v2.priveria.di

import analytics.priveria.ClevertapPriveRiaTracker
import analytics.priveria.PriveRiaTracker
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaAddSimsViewModel
import priveria.PriveRiaApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val priveRiaAddSimsModule = module {
    single<PriveRiaTracker> { ClevertapPriveRiaTracker() }

    // Builds a new API client from the "base"-qualified Retrofit on each resolution.
    factory { get<Retrofit>(named("base")).create(PriveRiaApi::class.java) }

    viewModel {
        PriveRiaAddSimsViewModel(
            repository = get(),
            userPreferences = get(),
            tracker = get()
        )
    }
}
