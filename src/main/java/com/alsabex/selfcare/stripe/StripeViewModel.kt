package com.alsabex.selfcare.stripe

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * State of the card set-up screen. The progress bar starts hidden; it is shown while a card
 * confirmation runs and hidden when it ends.
 */
class StripeViewModel(val paymentServiceHolder: PaymentServiceHolder) : ViewModel() {

    val progressVisibility: ObservableField<Int> = ObservableField(View.GONE)
}
