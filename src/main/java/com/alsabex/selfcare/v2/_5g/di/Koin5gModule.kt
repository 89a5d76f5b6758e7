/*
 * Registers with Koin a FiveGViewModel factory whose single dependency is injected.
 */
package com.alsabex.selfcare.v2._5g.di

import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val fiveGModule = module {
    viewModel {
        FiveGViewModel(get())
    }
}
