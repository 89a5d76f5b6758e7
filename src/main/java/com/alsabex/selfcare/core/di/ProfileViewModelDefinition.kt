/*
 * Koin definition for ProfileViewModel. It mixes five scope-resolved dependencies with two
 * FirebaseHelper-created objects (ShopRC and ProfileRC). It also supplies a QuiltUseFlags
 * implementation that is built by hand as a java.lang.reflect dynamic proxy rather than taken from
 * Koin.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import java.lang.reflect.Proxy
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val ProfileViewModelDefinition: Scope.(ParametersHolder) -> ProfileViewModel = {
        ProfileViewModel(get(), get(), get(), FirebaseHelper.create(ShopRC::class.java), FirebaseHelper.create(ProfileRC::class.java),
            run {
                // QuiltUseFlags is served by a proxy that reads its values from the flag category's data store
                val factory = FeatureFlagsFactory
                // The Category annotation read here is passed, with the factory context, into the
                // FeatureFlagDataStore that backs the proxy.
                val category = QuiltUseFlags::class.java.getAnnotation(Category::class.java)
                // require throws IllegalArgumentException with this message if the check fails.
                // Proxy can only implement interfaces, and the data store needs the category, so a
                // bad QuiltUseFlags fails here when the view model is created.
                require(QuiltUseFlags::class.java.isInterface && category != null) {
                    "Class ${QuiltUseFlags::class.java} is not an interface or lacks @Category annotation"
                }
                // Every method call on the returned object is routed to
                // FeatureFlagsInvocationHandler, labelled QuiltUseFlags, and the proxy class is
                // defined in the factory context's class loader.
                Proxy.newProxyInstance(
                    factory.context.classLoader,
                    arrayOf(QuiltUseFlags::class.java),
                    FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "QuiltUseFlags")
                ) as QuiltUseFlags
            }, get(), get())
    }
