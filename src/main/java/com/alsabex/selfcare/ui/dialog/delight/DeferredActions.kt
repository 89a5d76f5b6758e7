package com.alsabex.selfcare.ui.dialog.delight

/**
 * Actions after which the rating dialog is offered once some days have passed.
 */
enum class DeferredActions(private val daysInterval: Long) {
    ROAM_BOOST(7L);

    /** Days that must pass after the action before the rating dialog is shown. */
    fun getDaysInterval(): Long = daysInterval
}
