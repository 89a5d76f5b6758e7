package com.alsabex.selfcare.v2.insurance.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import analytics3.ActionListener
import com.alsabex.api.model.common.Action

/** Link in the order details text that runs the action of [button] through the host screen. */
class ActionClickableSpan(
    private val fragment: OrderDetailsFragment,
    private val button: Action.Button?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        (fragment.context as? ActionListener)?.onAction(button?.action, null)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
