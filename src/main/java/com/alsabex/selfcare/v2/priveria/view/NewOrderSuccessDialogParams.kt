/*
 * Holds the values a caller sets for the new-order success dialog; imageRes defaults to -1, the
 * value the dialog skips when reading "x-img".
 */
package com.alsabex.selfcare.v2.priveria.view

import app.clicklisteners.BaseDiscoverDialogFragment
import com.alsabex.api.model.common.Action

class NewOrderSuccessDialogParams : BaseDiscoverDialogFragment.DialogArgs() {
    var message3: CharSequence? = null
    var challengeTitle: String? = null
    var action: Action? = null
    override var imageRes: Int = -1
    var imageUrl: String? = null
}
