/*
 * Koin definition that builds a ReferralsViewModel, placing the Android application between two
 * dependencies resolved by type.
 */
package com.alsabex.selfcare.core.di

import org.koin.android.ext.koin.androidApplication
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val ReferralsViewModelDefinition: Scope.(ParametersHolder) -> ReferralsViewModel = {
        ReferralsViewModel(get(), androidApplication(),
            get())
    }
