/*
 * Fills the TelleLin bottom sheet from the page already loaded into the view model and wires its
 * close and subscribe buttons. The product and subscribed flag are read once, at bind time. If no
 * product is loaded, the footer stays hidden and neither button gets a listener.
 */
package com.alsabex.selfcare.tellelin

import android.content.Context
import android.view.View
import bottomsheet.BaseBindingBottomSheet
import binding.ItemBinding
import com.alsabex.selfcare.R
import tellelin.TelleLinResponse

class TelleLinBinder(context: Context, val viewModel: TelleLinViewModel) : BaseBindingBottomSheet<ItemBinding>(context) {

    override fun onBindView(binding: ItemBinding) {
        val product: TelleLinResponse.Product? = viewModel.telleLinPage.value?.data?.offerDetails?.product
        // A missing page or enabled flag counts as not subscribed.
        val subscribed = viewModel.telleLinPage.value?.data?.enabled ?: false
        with(binding) {

            footerText.visibility = View.GONE
            product?.let {
                it.pop_description
                footerText.visibility = View.VISIBLE
                footerText.text = it.pop_description
                val subtitle = it.subtitle
                subscriptionHeader.text = subtitle
                it.popupFooter
                subscriptionFooter.visibility = View.VISIBLE
                subscriptionFooter.text = it.popupFooter
                if (!it.subtitle.isNullOrEmpty()) {
                    subscriptionHeader.visibility = View.VISIBLE
                    subscriptionHeader.text = it.subtitle
                }
                // The price row shows only when the user is not subscribed and the price is
                // non-empty; it is hidden once enabled is true.
                priceContainer.visibility = if (!subscribed && !it.price.isNullOrEmpty()) View.VISIBLE else View.GONE
                price.text = it.price
                val closeButtonListener = ClickDispatchListener(0, this@TelleLinBinder)
                btnClose.setOnClickListener(closeButtonListener)
                // The label and the listener use the same subscribed value, so the text always
                // matches the action that is sent.
                buttonSubscribe.text = buttonSubscribe.context.getString(if (subscribed) R.string.plus_unsubscribe else R.string.plus_subscribe)
                buttonSubscribe.setOnClickListener(SubscribeClickListener(this@TelleLinBinder, it, subscribed, buttonSubscribe))
            }
        }
    }
}
