/*
 * Abstract list-fragment base that lazily injects profile instrumentation and an ApiHolder through
 * Koin, resolving each on first access.
 */
package com.alsabex.selfcare.ui.fragment

import app.analytics.profile.ProfileInstrumentation
import com.alsabex.selfcare.core.repository.ApiHolder
import app.dashboard.views.ListFragment
import org.koin.android.ext.android.inject

abstract class ProfileFragmentKt : ListFragment() {

    val dependency: ProfileInstrumentation by inject()
    internal val repository: ApiHolder by inject()
}
