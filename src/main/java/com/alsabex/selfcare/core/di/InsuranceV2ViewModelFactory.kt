/*
 * Creates an InsuranceV2ViewModel in the given Koin scope, fetching its one constructor argument
 * by inferred type, and leaves the passed parameters unused.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.insurancev2.viewmodel.InsuranceV2ViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object InsuranceV2ViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): InsuranceV2ViewModel {
        return with(scope) {
            InsuranceV2ViewModel(
                get()
            )
        }
    }
}
