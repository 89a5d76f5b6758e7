// Stand-in for the Stripe payment sheet's card form, which no served Stripe version holds: only the members the app calls.
package com.stripe.android.paymentsheet.paymentdatacollection

import androidx.fragment.app.Fragment
import com.stripe.android.model.Address

/** The card form: its inputs are off while a payment is processing, and it keeps the billing address. */
class CardDataCollectionFragment : Fragment() {
    var billingAddress: Address? = null
        private set

    companion object {
        @JvmStatic
        fun B0(fragment: CardDataCollectionFragment, processing: Boolean?) {
            fragment.view?.isEnabled = processing != true
        }

        @JvmStatic
        fun C0(fragment: CardDataCollectionFragment, address: Address) {
            fragment.billingAddress = address
        }
    }
}
