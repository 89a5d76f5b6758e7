package com.alsabex.selfcare.core.repository

import api2.ProfileApi
import events.EventDispatcher

/**
 * preferences is app.profile.api.ProfileApi, a different type from api's api2.ProfileApi.
 */
class RepositoryDependencies(
    val api: ProfileApi,
    val preferences: app.profile.api.ProfileApi,
    val dispatcher: EventDispatcher
)
