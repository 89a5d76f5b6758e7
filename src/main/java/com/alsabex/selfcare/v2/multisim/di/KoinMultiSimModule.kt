package com.alsabex.selfcare.v2.multisim.di

import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import app.ralnenor.RalneNorApi

val multiSimModule = module {
    viewModel { MultiSimViewModel(get(),get(),get(),get()) }
    // A factory, so each injection creates a new RalneNorApi from the Retrofit qualified
    // "base".
    factory<RalneNorApi> {
        get<Retrofit>(named("base")).create(RalneNorApi::class.java)
    }
}
