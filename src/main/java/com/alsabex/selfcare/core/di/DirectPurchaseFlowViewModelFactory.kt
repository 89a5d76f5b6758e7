/*
 * Builds a DirectPurchaseFlowViewModel from a Koin scope, resolving its single constructor
 * dependency by type and ignoring the parameter holder.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.directpurchaceflow.DirectPurchaseFlowViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object DirectPurchaseFlowViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): DirectPurchaseFlowViewModel {
        return DirectPurchaseFlowViewModel(scope.get())
    }
}
