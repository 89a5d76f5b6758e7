/*
 * Registers a Koin module that builds ChangePlanViewModel, filling its single constructor argument
 * from the Koin graph.
 */
package com.alsabex.selfcare.v2.changeplan.di

import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val changePlanModule = module {
    viewModel<ChangePlanViewModel> {
        ChangePlanViewModel(get())
    }
}
