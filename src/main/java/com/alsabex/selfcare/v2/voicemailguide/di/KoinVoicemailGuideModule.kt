/*
 * Registers a lazily created Koin module that builds VoicemailGuideViewModel from three
 * container-resolved dependencies.
 */
package com.alsabex.selfcare.v2.voicemailguide.di

import com.alsabex.selfcare.v2.voicemailguide.viewmodel.VoicemailGuideViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val voicemailGuideModule = module(createdAtStart = false) {
    viewModel { VoicemailGuideViewModel(get(), get(), get()) }
}
