/*
 * Koin definition that builds a CreditCapViewModel from a single dependency resolved from the
 * scope by type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val CreditCapViewModelDefinition: Scope.(ParametersHolder) -> CreditCapViewModel = {
        CreditCapViewModel(get())
    }
