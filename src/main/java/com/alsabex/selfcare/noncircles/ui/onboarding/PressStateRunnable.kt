/*
 * For type 0, clears the view's pressed state; any other type passes the view to b.
 */
package com.alsabex.selfcare.noncircles.ui.onboarding

import android.view.View
import zendesk.core.ui.android.internal.xml.b

class PressStateRunnable(private val mTarget: View, private val mType: Int) : Runnable {
	override fun run() {
		if (mType != 0) {
			b(mTarget)
		} else {
			mTarget.isPressed = false
		}
	}
}
