package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.ui.promo.PromoCodeViewModel
import d10.ActionCallback
import org.koin.core.scope.Scope

object PromoCodeViewModelFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: r30.a_2): PromoCodeViewModel {
        return with(scope) {
            PromoCodeViewModel(
                get()
            )
        }
    }
}
