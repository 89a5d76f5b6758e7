/*
 * Koin definition that builds a PayOutstandingBillViewModel from a single dependency that Koin
 * resolves by its parameter type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.dialog.payoutstandingbill.PayOutstandingBillViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val PayOutstandingBillViewModelDefinition: Scope.(ParametersHolder) -> PayOutstandingBillViewModel =
    {
        PayOutstandingBillViewModel(get())
    }
