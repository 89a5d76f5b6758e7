/*
 * Tells Koin how to build SettingsViewModel. Seven dependencies are resolved by type with get(),
 * and quiltUseFlags is constructed in place as a reflection proxy over a category data store. A
 * fresh proxy is made each time the definition runs. Creation throws IllegalArgumentException if
 * QuiltUseFlags is not an interface annotated with @Category.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import org.koin.core.definition.Definition
import java.lang.reflect.Proxy

internal val SettingsViewModelDefinition: Definition<SettingsViewModel> = {
    SettingsViewModel(
        userSession = get(),
        settingsRepository = get(),
        quiltDelegate = get(),
        credentialsPreferences = get(),
        userGuide = get(),
        notificationPreference = get(),
        securityDetails = get(),
        // Flag interfaces are served by a dynamic proxy over the category's data store
        quiltUseFlags = run {
            val factory = FeatureFlagsFactory
            // This is null when the annotation is missing; otherwise its value is passed to
            // FeatureFlagDataStore.
            val category = QuiltUseFlags::class.java.getAnnotation(Category::class.java)
            // Must come before newProxyInstance, which rejects non-interface types, and ensures
            // the data store receives a non-null category.
            require(QuiltUseFlags::class.java.isInterface && category != null) {
                "Class ${QuiltUseFlags::class.java} is not an interface or lacks @Category annotation"
            }
            // The proxy implements only QuiltUseFlags, so the cast always holds. Each method call
            // on it is handed to FeatureFlagsInvocationHandler.
            Proxy.newProxyInstance(
                factory.context.classLoader,
                arrayOf<Class<*>>(QuiltUseFlags::class.java),
                FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "QuiltUseFlags")
            ) as QuiltUseFlags
        }
    )
}
