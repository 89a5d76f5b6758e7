package com.alsabex.selfcare.ui.fragment

/**
 * Argument keys passed between the screens of the cancel-termination flow.
 */
object ExtraIntentKeys {
    const val PERK_ID = "perk_id"
    const val PERK_TITLE = "perk_title"
}
