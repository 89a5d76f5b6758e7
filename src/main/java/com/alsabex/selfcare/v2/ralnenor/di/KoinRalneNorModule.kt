/*
 * Declares Koin bindings, created lazily since createdAtStart is false: three view models fed by
 * container lookups, one shared tracker, and factory-built repository, API and Gson
 * adapter-factory instances.
 */
package com.alsabex.selfcare.v2.ralnenor.di

import analytics.ralnenor.ClevertapRalneNorTracker
import analytics.ralnenor.RalneNorTracker
import app.ralnenor.RalneNorApi
import com.alsabex.selfcare.v2.ralnenor.services.gson.RalneNorTypeAdapterFactory
import com.alsabex.selfcare.v2.ralnenor.view.RalneNorHomeViewModel
import com.alsabex.selfcare.v2.ralnenor.view.name.RalneNorLabelViewModel
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderViewModel
import com.google.gson.TypeAdapterFactory
import repository.SecondarySimRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val ralneNorModule = module(createdAtStart = false) {
    viewModel { RalneNorHomeViewModel( get()) }
    viewModel { RalneNorOrderViewModel( get(), get(), get()) }
    viewModel { RalneNorLabelViewModel( get(), get()) }
    // single shares one tracker across injections; the factories below build a new object on each
    // lookup.
    single<RalneNorTracker> { ClevertapRalneNorTracker() }
    factory { SecondarySimRepository(get()) }
    // Lookup fails unless a Retrofit is bound under the "base" qualifier.
    factory { get<Retrofit>(named("base")).create(RalneNorApi::class.java) }
    factory<TypeAdapterFactory>(named("SCDRY_SIM")) { RalneNorTypeAdapterFactory( androidContext()) }
}
