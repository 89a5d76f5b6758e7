/*
 * Dialog arguments for a badge item, with overridable text, a nullable subtitle, action and link,
 * and rank fixed at -1.
 */
package com.alsabex.selfcare.v2.badges

import app.clicklisteners.BaseDiscoverDialogFragment
import com.alsabex.api.model.common.Action

class BadgeItemData: BaseDiscoverDialogFragment.DialogArgs() {
    override var text: CharSequence? = null
    var subtitle: String? = null
    val rank: Int = -1
    var action: Action? = null
    var link: String? = null
}
