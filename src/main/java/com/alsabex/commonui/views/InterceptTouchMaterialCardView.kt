/*
 * A MaterialCardView that intercepts every touch event from its first down event onward, so its
 * child views never receive touches and the card handles them itself.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.card.MaterialCardView

class InterceptTouchMaterialCardView(context: Context, attributeSet: AttributeSet?) :
    MaterialCardView(context, attributeSet) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
