/*
 * Creates a PromoCodeViewModel from the Koin scope, resolving its one constructor argument by type
 * without using the supplied parameters.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object PromoCodeViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): PromoCodeViewModel {
        return with(scope) {
            PromoCodeViewModel(
                get()
            )
        }
    }
}
