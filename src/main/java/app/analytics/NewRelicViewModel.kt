package app.analytics

import android.app.Application
import viewmodel.BaseViewModel

/**
 * configKey starts null and enabled starts true until a caller changes them.
 */
class NewRelicViewModel(application: Application) : BaseViewModel(application) {

    var configKey: String? = null

    var enabled: Boolean = true
}
