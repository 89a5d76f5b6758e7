package com.alsabex.commonui.views

/**
 * Sets the view's segment count and redraws it.
 */
class SectionProgressUpdater(
    private val view: SectionProgressView,
    private val value: Int
) : Runnable {
    /**
     * Sets the count before invalidate so the requested redraw uses it.
     */
    override fun run() {
        view.segmentCount = value
        view.invalidate()
    }
}
