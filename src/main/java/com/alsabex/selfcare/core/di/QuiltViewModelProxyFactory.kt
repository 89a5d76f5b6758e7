/*
 * Builds a QuiltViewModelProxy by fetching its only constructor argument from the Koin scope by
 * type, and ignores the passed parameters.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.shop.view.QuiltViewModelProxy
import d10.ActionCallback
import org.koin.core.scope.Scope

object QuiltViewModelProxyFactory: ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): QuiltViewModelProxy {
        return with(scope) {
            QuiltViewModelProxy(
                get()
            )
        }
    }
}
