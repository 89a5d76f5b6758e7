/*
 * Produces an InsuranceViewModel from a Koin scope, where with(scope) lets the bare get() resolve
 * the constructor argument's type and the parameters are ignored.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object InsuranceViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): InsuranceViewModel {
        return with(scope) {
            InsuranceViewModel(
                get()
            )
        }
    }

}
