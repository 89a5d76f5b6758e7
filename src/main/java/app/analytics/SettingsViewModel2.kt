package app.analytics

import android.app.Application
import viewmodel.BaseViewModel

/**
 * Tag starts null and enabled starts true until a caller changes them.
 */
class SettingsViewModel2(application: Application) : BaseViewModel(application) {

    var tag: String? = null

    var enabled: Boolean = true
}
