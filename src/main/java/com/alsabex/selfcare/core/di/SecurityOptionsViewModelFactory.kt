/*
 * Constructs a SecurityOptionsViewModel by resolving all four positional constructor arguments
 * from the Koin scope by their declared types, leaving the parameter holder unused.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.fragment.SecurityOptionsViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object SecurityOptionsViewModelFactory : ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): SecurityOptionsViewModel {
        return with(scope) {
            SecurityOptionsViewModel(
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
