package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltUiState
import d10.ActionCallback
import org.koin.core.scope.Scope

object QuiltUiStateFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: r30.a_2): QuiltUiState {
        // Takes nothing from the scope; each call returns a new state instance.
        return QuiltUiState()
    }
}
