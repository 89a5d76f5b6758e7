/*
 * Constructs an OrderHistoryViewModel within a Koin scope, resolving its single dependency through
 * a type-inferred get() and leaving the parameter holder unused.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object OrderHistoryViewModelFactory : ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): OrderHistoryViewModel {
        return with(scope) {
            OrderHistoryViewModel(
                get()
            )
        }
    }
}
