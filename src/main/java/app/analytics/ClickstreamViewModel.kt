/*
 * Holds clickstream settings as plain mutable fields: both flags start false, region starts "sg",
 * endpoint starts fixed.
 */
package app.analytics

import android.app.Application
import viewmodel.BaseViewModel

class ClickstreamViewModel(application: Application) : BaseViewModel(application) {

    var debugMode: Boolean = false

    var optedOut: Boolean = false

    var region: String = "sg"

    var endpoint: String = "https://clickstream.example"
}
