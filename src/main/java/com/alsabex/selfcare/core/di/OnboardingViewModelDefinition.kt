package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import org.koin.core.definition.Definition

/**
 * velriVelApi is resolved by type from the Koin graph on creation.
 */
internal val OnboardingViewModelDefinition: Definition<OnboardingViewModel> = {
    OnboardingViewModel(
        velriVelApi = get()
    )
}
