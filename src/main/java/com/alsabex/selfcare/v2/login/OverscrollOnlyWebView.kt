/*
 * Keeps a parent SwipeRefreshLayout from stealing the WebView's scrolls. A gesture detector tracks
 * swipe direction, and any non-down swipe disables refresh. Reaching the vertical scroll bound
 * after a downward swipe enables refresh again.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.commonui.views.SwipeDirectionListener

class OverscrollOnlyWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {

    var pulledDown: Boolean = true
    private lateinit var gestureDetector: GestureDetector
    var srlParent: SwipeRefreshLayout? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is null when the parent is not a SwipeRefreshLayout, and every safe call on it then
        // does nothing.
        srlParent = parent as? SwipeRefreshLayout
        gestureDetector = GestureDetector(context,
                SwipeDirectionListener {
                    when (it) {
                        SwipeDirectionListener.Direction.Down -> pulledDown = true
                        else -> {
                            pulledDown = false
                            srlParent?.isEnabled = false
                        }
                    }
                    false
                }
        )
    }

    /**
     * Returning true lets the input method treat the page as a text editor, so the soft keyboard
     * can open for web form fields.
     */
    override fun onCheckIsTextEditor(): Boolean = true

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (clampedY && pulledDown && (srlParent?.isEnabled != true)) {
            srlParent?.isEnabled = true
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector is only created in onAttachedToWindow, so a touch arriving before
        // attachment hits an uninitialised lateinit.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
