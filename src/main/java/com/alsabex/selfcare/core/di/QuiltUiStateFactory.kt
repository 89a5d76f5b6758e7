/*
 * Returns a new QuiltUiState on each call without consulting the Koin scope or its parameters.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltUiState
import d10.ActionCallback
import org.koin.core.scope.Scope

object QuiltUiStateFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): QuiltUiState {
        return QuiltUiState()
    }
}
