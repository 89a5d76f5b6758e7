/*
 * Koin module for the dispute charge screen: it builds WaiverApi from the Retrofit instance
 * qualified "base" and wraps it in WaiverRepository. Both are factories, so each lookup creates a
 * new instance.
 */
package com.alsabex.selfcare.v2.waiverform.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.waiverform.viewmodel.DisputeChargeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.prefs.CredentialsPreferences
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import waiverrepo.WaiverApi
import waiverrepo.WaiverRepository

val disputeChargeModule : Module = module {

    factory { get<Retrofit>(named("base")).create(WaiverApi::class.java) }
    factory { WaiverRepository(get()) }

    viewModel {
        // The three untyped get() calls are resolved by the constructor's parameter types.
        DisputeChargeViewModel(get<QuiltDelegate>(), get(), get(), get(), get<CredentialsPreferences>())
    }
}
