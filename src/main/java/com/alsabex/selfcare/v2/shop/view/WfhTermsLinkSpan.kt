/*
 * Link span for the terms footer; a tap calls the adapter's onTermsClick.
 */
package com.alsabex.selfcare.v2.shop.view

import android.text.style.ClickableSpan
import android.view.View

class WfhTermsLinkSpan(val adapter: WfhProductAdapter) : ClickableSpan() {
    override fun onClick(v: View) {
        adapter.onTermsClick.invoke()
    }
}
