package app.analytics

import android.app.Application
import viewmodel.BaseViewModel

/**
 * Both flags start false and are plain mutable fields that send no change notification.
 */
class AnalyticsViewModel(application: Application) : BaseViewModel(application) {

    var debugMode: Boolean = false

    var optedOut: Boolean = false
}
