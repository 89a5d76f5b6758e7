/*
 * Handles clicks with one listener that picks its behaviour by type and casts the untyped obj,
 * obj2 and obj3 to whatever that branch needs. Type 0 turns the card widget's entry into a
 * setup-intent confirmation through a newly built Stripe client and shows progress. Type 1
 * forwards a loyalty progress tap to the badge adapter and logs the challenge title. Any other
 * type passes a hero card's action to an action listener. Callers must pass the arguments in the
 * order each branch casts them, or the cast throws when the click happens.
 */
package com.alsabex.selfcare.stripe

import android.os.Bundle
import android.view.View
import android.widget.Toast
import analytics3.ActionListener
import app.cards2.HeroCard
import com.alsabex.api.model.stripe.PaymentResponse
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.v2.badges.LoyaltyBadgeAdapter
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputWidget

class StripeClickListener(val type: Int, val obj : Any?, val obj2 : Any?, val obj3: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                val cardInputWidget = obj as CardInputWidget?
                val fragment = obj2 as StripeCardSetUpFragment
                val action = obj3 as PaymentResponse.ActionObject
                // A null widget and an incomplete card both end up here, so the user is prompted
                // and no request is sent.
                if(cardInputWidget?.paymentMethodCard == null) {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.enter_card_details), Toast.LENGTH_LONG).show()
                } else {
                    val cardInput = cardInputWidget.paymentMethodCard
                    if (cardInput != null) {
                        val billingDetails = PaymentMethod.BillingDetails.Builder().build()
                        val params = PaymentMethodCreateParams.create(cardInput, billingDetails, null)
                        val confirmParams = ConfirmSetupIntentParams.create(params, action.secretKey)
                        // The new client is stored on the fragment, and the fragment is passed to
                        // confirmSetupIntent together with the secret-based params.
                        fragment.stripe = Stripe(fragment.appContext, action.publishableKey)
                        fragment.stripe?.confirmSetupIntent(fragment, confirmParams)
                        fragment.viewModel.progressVisibility.set(View.VISIBLE)
                    }
                }
            }
            1->{
                val adapter = (obj as LoyaltyBadgeAdapter)
                val component = obj2 as AbsComponent
                val holder = obj3 as LoyaltyBadgeAdapter.ProgressHolder
                val progressComponent = component as LoyaltyProgress
                adapter.onDetailClick(progressComponent.data, holder.adapterPosition)
                adapter.instrumentation.trackChallengeTitleShown(progressComponent.data.title)
            }
            else -> {
                (obj as ActionListener?)?.onAction((obj2 as HeroCard).action, obj3 as Bundle?)

            }
        }
    }
}
