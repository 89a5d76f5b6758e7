/*
 * Tells Koin how to build TelleLinViewModel from the Android context and a plan repository.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.tellelin.TelleLinViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * androidContext() works only if Koin was started with an Android context; otherwise creation
 * fails.
 */
internal val TelleLinViewModelDefinition: Definition<TelleLinViewModel> = {
    TelleLinViewModel(
        context = androidContext(),
        planRepository = get()
    )
}
