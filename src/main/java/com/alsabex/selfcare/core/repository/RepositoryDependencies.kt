package com.alsabex.selfcare.core.repository

import api2.ProfileApi

/**
 * preferences is profile.ProfileApi, a different type from api's api2.ProfileApi.
 */
class RepositoryDependencies(
    val api: ProfileApi,
    val preferences: profile.ProfileApi,
    val dispatcher: MoviesResultsObserver
)
