/*
 * Mutable holder for the usage logs dialog: usage type, start and end dates as text, and email.
 */
package com.alsabex.selfcare.v2.usagelogs.view

import app.clicklisteners.BaseDiscoverDialogFragment

class UsageLogsDialogArgs : BaseDiscoverDialogFragment.DialogArgs() {
    var usageType: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var email: String? = null
}
