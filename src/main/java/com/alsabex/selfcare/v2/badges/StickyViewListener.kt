/*
 * When run, logs a feedback link click through the fragment's instrumentation.
 */
package com.alsabex.selfcare.v2.badges

import com.alsabex.selfcare.v2.quilt.widgets.QuiltBottomStickyView

class StickyViewListener(private val fragment: BadgesFragment) :
    QuiltBottomStickyView.ActionCallback() {
    override fun run() {
        fragment.instrumentation.trackFeedbackLinkClick()
    }
}
