/*
 * Koin wiring for the widget page: the API comes from the Retrofit instance named base, and the
 * data source, the action handler and the view model are built from it.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.noncircles.ui.velrivel.WidgetComponentFactory
import com.alsabex.selfcare.noncircles.ui.velrivel.action.BaseActionHandler
import com.alsabex.selfcare.noncircles.ui.velrivel.action.PollActionHandler
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.DataSourceHolder
import com.alsabex.selfcare.noncircles.ui.velrivel.datasource.DefaultVelriVelDataSource
import com.alsabex.selfcare.noncircles.ui.velrivel.viewmodel.VelriVelViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Dependency injection module for multi-widgets.
 */
val velriVelModule = module {
    factory { get<Retrofit>(named("base")).create(VelriVelApi::class.java) }
    // A new instance is built per request, but the holder below is single, so it keeps the first
    // one.
    factory { DefaultVelriVelDataSource(get(), get()) }
    // Bound as BaseActionHandler, so anything asking for that type gets a new PollActionHandler.
    factory<BaseActionHandler> { PollActionHandler(get(), get(), get(), FirebaseHelper.create(PollingGameRC::class.java)) }
    single { DataSourceHolder(get()) }
    // Shared by every data source built here.
    single { WidgetComponentFactory(get()) }

    // view model
    viewModel { VelriVelViewModel(get()) }
}
