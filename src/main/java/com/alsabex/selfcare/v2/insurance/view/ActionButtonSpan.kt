/*
 * Clickable text span that sends a tapped button's action to the owning fragment's listener.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.common.Action

class ActionButtonSpan(val fragment: OrderDetailsFragment, val button: Action.Button?) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        val tv = widget as TextView
        val s = tv.text
        // Collapses the selection to index 0 before the redraw; the cast throws if the TextView's
        // text is not Spannable.
        Selection.setSelection(s as Spannable, 0)
        widget.invalidate()
        fragment.listener?.onAction(button?.action, null)
    }

}
