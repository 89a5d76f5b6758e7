/*
 * Koin definition for HelpViewModel, which combines four scope-resolved dependencies and the
 * Android application with a ZendeskRC obtained from FirebaseHelper.create each time the view
 * model is built, rather than from Koin.
 */
package com.alsabex.selfcare.core.di

import org.koin.android.ext.koin.androidApplication
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.help.HelpViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val HelpViewModelDefinition: Scope.(ParametersHolder) -> HelpViewModel = {
        HelpViewModel(get(), get(), androidApplication(),
            get(), FirebaseHelper.create(ZendeskRC::class.java), get())
    }
