/*
 * Assembles a LoginFlowViewModel from a Koin scope by pulling nine constructor arguments by type
 * and building the seventh, the LoginFlags, as a reflective proxy. createLoginFlags checks that
 * LoginFlags is an interface carrying @Category. It then wraps a FeatureFlagDataStore for that
 * category in a FeatureFlagsInvocationHandler, which answers the interface's calls.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import d10.ActionCallback
import org.koin.core.scope.Scope
import java.lang.reflect.Proxy

object LoginFlowViewModelFactory : ActionCallback {

    override fun invoke(scope: Scope, parameterHolder: org.koin.core.parameter.ParametersHolder): LoginFlowViewModel {
        return with(scope) {
            // Each invoke builds a new LoginFlags proxy rather than reusing one from the scope.
            LoginFlowViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                createLoginFlags(),
                get(),
                get(),
                get(),
            )
        }
    }

    // Builds the LoginFlags proxy backed by the data store of its @Category
    private fun createLoginFlags(): LoginFlags {
        val factory = FeatureFlagsFactory
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        // If the check fails, it throws IllegalArgumentException before any proxy or data store is
        // created.
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // The proxy uses the class loader of the factory's context and implements only the
        // LoginFlags interface.
        return Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf<Class<*>>(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "LoginFlags")
        ) as LoginFlags
    }
}
