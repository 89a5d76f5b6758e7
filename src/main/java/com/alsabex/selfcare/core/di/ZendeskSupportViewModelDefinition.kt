/*
 * Koin definition for ZendeskChatViewModel, imported under the alias ZendeskSupportViewModel, so
 * Koin binds it to the ZendeskChatViewModel type. It is built from the Android application, one
 * scope-resolved dependency and a ZendeskRC from FirebaseHelper.create.
 */
package com.alsabex.selfcare.core.di

import org.koin.android.ext.koin.androidApplication
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.help.ZendeskChatViewModel as ZendeskSupportViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val ZendeskSupportViewModelDefinition: Scope.(ParametersHolder) -> ZendeskSupportViewModel =
    {
        ZendeskSupportViewModel(androidApplication(), get(),
            FirebaseHelper.create(ZendeskRC::class.java))
    }
