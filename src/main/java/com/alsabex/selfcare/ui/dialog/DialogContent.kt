/*
 * Mutable holder for a dialog's title, message and two optional actions, all initially null.
 */
package com.alsabex.selfcare.ui.dialog

import com.alsabex.api.model.common.Action

class DialogContent {
    var title: String? = null
    var message: String? = null
    var primaryAction: Action? = null
    var secondaryAction: Action? = null
}
