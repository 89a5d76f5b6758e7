/*
 * Creates an RTZOnboardingViewModel from the Koin scope, where each of its four constructor
 * arguments is resolved separately by its own declared type and the parameters go unused.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object RTZOnboardingViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): RTZOnboardingViewModel {
        return with(scope) {
            RTZOnboardingViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }
    }
}
