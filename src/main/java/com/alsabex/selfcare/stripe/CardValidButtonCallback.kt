/*
 * Keeps the optional button enabled only while the Stripe card widget reports its input valid.
 */
package com.alsabex.selfcare.stripe

import android.widget.Button
import com.stripe.android.view.CardValidCallback

class CardValidButtonCallback(val button: Button?) : CardValidCallback {
    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        button?.isEnabled = isValid
    }
}
