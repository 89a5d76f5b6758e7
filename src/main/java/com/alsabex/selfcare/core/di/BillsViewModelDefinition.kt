package com.alsabex.selfcare.core.di

import androidx.compose.ui.graphics.e1_2
import com.alsabex.selfcare.ui.bills.BillsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Both get() calls resolve from the scope by parameter type; parameters are ignored.
 */
internal val BillsViewModelDefinition: Scope.(ParametersHolder) -> BillsViewModel = {
        BillsViewModel(get(), e1_2.j(this),
            get())
    }
