/*
 * While the description field has focus, this touch handler stops parent views from intercepting
 * touches so the field can scroll its own text.
 */
package com.alsabex.selfcare.v2.faq.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

@SuppressLint("ClickableViewAccessibility")
class EmailTouchListener(val fragment: SendEmailTicketFragment): View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Let textView resolve vertical scrolling.
        return if(fragment.descriptionField.hasFocus()) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Only ACTION_SCROLL hands interception back to the parent and consumes the event, and
            // every other action returns false so the view still handles it.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_SCROLL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    true
                }
                else -> false
            }
        } else {
            false
        }
    }

}
