/*
 * Dialog arguments with overridable text, a nullable detail string and rank fixed at -1.
 */
package com.alsabex.selfcare.v2.badges

import app.clicklisteners.BaseDiscoverDialogFragment

class TextItemData: BaseDiscoverDialogFragment.DialogArgs() {
    override var text: CharSequence? = null
    var detail: String? = null
    val rank: Int = -1
}
