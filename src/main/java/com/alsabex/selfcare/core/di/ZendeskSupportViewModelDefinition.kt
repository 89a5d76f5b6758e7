package com.alsabex.selfcare.core.di

import androidx.compose.ui.graphics.e1_2
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.help.ZendeskChatViewModel as ZendeskSupportViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * ZendeskRC is built by FirebaseHelper.create on every resolution, not taken from the scope.
 */
internal val ZendeskSupportViewModelDefinition: Scope.(ParametersHolder) -> ZendeskSupportViewModel =
    {
        ZendeskSupportViewModel(e1_2.j(this), get(),
            FirebaseHelper.create(ZendeskRC::class.java))
    }
