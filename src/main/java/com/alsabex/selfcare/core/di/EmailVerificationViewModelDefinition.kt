/*
 * Koin definition that builds an EmailVerificationViewModel from three scope-resolved
 * dependencies, each matched by its constructor parameter type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val EmailVerificationViewModelDefinition: Scope.(ParametersHolder) -> EmailVerificationViewModel =
    {
        EmailVerificationViewModel(get(), get(), get())
    }
