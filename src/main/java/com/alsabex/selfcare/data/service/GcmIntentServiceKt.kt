/*
 * Abstract JobIntentService base class that exposes Koin-injected dependencies to subclasses as
 * protected properties. Each property is delegated with inject(), so it is looked up the first
 * time it is read, not when the service is created.
 */
package com.alsabex.selfcare.data.service

import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper
import component.DependencyProvider
import app.logging.rolling.RollingLogsGate
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import androidx.core.app.JobIntentService

internal abstract class GcmIntentServiceKt : JobIntentService() {
    protected val dependencyProvider: DependencyProvider by inject()
    protected val credentialsPreferences: CredentialsPreferences by inject()
    protected val userPreferences: UserPreferences by inject()
    protected val userGuide: UserGuide by inject()
    protected val rollingLogShipper: RollingLogShipper by inject()
    protected val rollingLogsGateStore: RollingLogsGate by inject()
}
