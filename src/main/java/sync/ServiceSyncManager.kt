package sync

import android.app.Application
import app.di4.ProviderGroup
import app.selfcare.ProfileCallback

/**
 * The notification service's listener of the profile details, registered with the session on the
 * download handler.
 */
class ServiceSyncManager(
    val context: Application,
    val registry: ProviderGroup
) : ProfileCallback
