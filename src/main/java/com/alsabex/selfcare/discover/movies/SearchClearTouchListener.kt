/*
 * Treats a finger lift over the search field's trailing drawable as a tap on clear. It sends a
 * click-stream event carrying the current search phrase, then empties the field and consumes the
 * event. Every other touch returns false so the EditText handles it normally.
 */
package com.alsabex.selfcare.discover.movies

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.google.gson.JsonObject
import util.ListUtils
import instrumentation2.ClickStreamTracker

class SearchClearTouchListener: View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val target = view as EditText
        val action = event!!.action
        if (action == MotionEvent.ACTION_UP) {
            // Touch on the trailing (clear) drawable
            val clearDrawable = target.compoundDrawables[2]
            // Hit zone is the right strip as wide as the drawable plus padding: width 1000,
            // padding 20, drawable 48 gives x >= 932.
            if (event.x >= target.width - target.paddingRight - clearDrawable.bounds.width()) {
                // The event is built before setText(null), so it carries the phrase as it was
                // before clearing.
                ClickStreamTracker.sendTracked(
                    "f95358c6-32c8-4727-b1c5-aad2d78948cd", ViewIdentifierType.movies,
                    null,
                    UserAction.click,
                    ListUtils.toArrayList("0d8a9832-9671-11e9-bc42-526af7764f64"),
                    JsonObject().apply { addProperty("searchPhrase", target.text.toString()) }
                )
                target.setText(null)
                return true
            }
        }
        return false
    }

}
