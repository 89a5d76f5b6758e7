package app.analytics

import android.app.Application
import viewmodel.BaseViewModel

/**
 * The flags start false and are plain mutable fields that send no change notification.
 */
class AnalyticsViewModel(application: Application) : BaseViewModel(application) {

    var debugMode: Boolean = false

    var optedOut: Boolean = false

    /** Whether the device location may be sent along with the analytics. */
    var locationTracking: Boolean = false
}
