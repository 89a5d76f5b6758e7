/*
 * Registers Koin bindings for the quilt feature: repositories and stores are factories built anew
 * on each request, and both view-model types resolve to stub subclasses that each get their own
 * delegate.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.repo.AnalyticsPreferenceStore
import com.alsabex.selfcare.v2.quiltV2.repo.CacheQuiltRepo
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltApiHolder
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltV2Repo
import com.alsabex.selfcare.v2.quiltV2.viewmodel.BaseQuiltVM
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegateImpl
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val quiltModule = module {

    // Each get() is resolved by the constructor's parameter type, so every such type needs a
    // binding here or in another loaded module.
    factory { QuiltV2Repo(get(), get()) }
    factory { QuiltApiHolder(get()) }
    factory { CacheQuiltRepo(get()) }
    factory { AnalyticsPreferenceStore(get()) }

    factory<QuiltDelegate> { QuiltDelegateImpl(get(), get(), get()) }
    // Callers asking for QuiltViewModel receive the StubQuiltViewModel subclass.
    viewModel<QuiltViewModel> { QuiltViewModel.StubQuiltViewModel(get<QuiltDelegate>()) }
    viewModel<BaseQuiltVM> { BaseQuiltVM.StubQuiltVM(get<QuiltDelegate>()) }
}
