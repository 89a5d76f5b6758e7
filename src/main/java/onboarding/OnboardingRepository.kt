package onboarding

import app.discover.api.DiscoverApi

/**
 * Gives the discover onboarding its API (onboarding articles and actions).
 */
class OnboardingRepository(val api: DiscoverApi)
