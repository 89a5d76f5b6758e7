/*
 * Koin definition that builds a BillsViewModel, passing the Android application between two
 * dependencies that Koin resolves by their parameter types.
 */
package com.alsabex.selfcare.core.di

import org.koin.android.ext.koin.androidApplication
import com.alsabex.selfcare.ui.bills.BillsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BillsViewModelDefinition: Scope.(ParametersHolder) -> BillsViewModel = {
        BillsViewModel(get(), androidApplication(),
            get())
    }
