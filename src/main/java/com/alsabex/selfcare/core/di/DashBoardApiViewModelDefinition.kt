/*
 * Tells Koin how to build DashBoardApiViewModel. Most dependencies are resolved by type with
 * get(), but loginFlags and juiceFlags are built in place as reflection proxies. Each proxy is
 * created anew every time this definition runs. Construction throws IllegalArgumentException if a
 * flag type is not an interface carrying @Category.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import org.koin.core.definition.Definition
import java.lang.reflect.Proxy

internal val DashBoardApiViewModelDefinition: Definition<DashBoardApiViewModel> = {
    DashBoardApiViewModel(
        accountRepository = get(),
        clickHandler = get(),
        settingsRepository = get(),
        apiHolder = get(),
        subscriptionApi = get(),
        userSession = get(),
        credentialsPreferences = get(),
        userLoginApi = get(),
        // Flag interfaces are served by a dynamic proxy over the category's data store
        loginFlags = run {
            // Only the factory's context is used here: its class loader defines the proxy, and the
            // context itself is passed to the data store.
            val factory = FeatureFlagsFactory
            // getAnnotation returns null when LoginFlags has no @Category, and the next check
            // turns that into a failure.
            val category = LoginFlags::class.java.getAnnotation(Category::class.java)
            // Runs before newProxyInstance, which accepts only interface types. It also guarantees
            // that category is non-null when it is handed to FeatureFlagDataStore.
            require(LoginFlags::class.java.isInterface && category != null) {
                "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
            }
            // The proxy implements only LoginFlags, so the cast cannot fail. Every call on it goes
            // to the handler, which holds a data store built for this category together with the
            // name LoginFlags.
            Proxy.newProxyInstance(
                factory.context.classLoader,
                arrayOf<Class<*>>(LoginFlags::class.java),
                FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "LoginFlags")
            ) as LoginFlags
        },
        juiceFlags = run {
            // Repeats the loginFlags steps for JuiceFlags, with its own category, data store and
            // handler name.
            val factory = FeatureFlagsFactory
            val category = JuiceFlags::class.java.getAnnotation(Category::class.java)
            require(JuiceFlags::class.java.isInterface && category != null) {
                "Class ${JuiceFlags::class.java} is not an interface or lacks @Category annotation"
            }
            Proxy.newProxyInstance(
                factory.context.classLoader,
                arrayOf<Class<*>>(JuiceFlags::class.java),
                FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "JuiceFlags")
            ) as JuiceFlags
        },
        shopRepository = get(),
        quiltSettingsApi = get(),
        userPreferences = get()
    )
}
