/*
 * Confirmation dialog for one popup pack. bind fills the binding's texts from the pack and wires
 * the close and purchase buttons. The purchase tap is handled by PurchaseClickListener, which
 * reads viewModel from this dialog, which is why that property is public.
 */
package com.alsabex.selfcare.v2.shop.view

import android.content.Context
import android.view.View
import bindings.ItemBinding
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest.AddonAction
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse
import com.alsabex.selfcare.v2.shop.viewmodel.ShopWfhViewModel
import dialogbase.BaseBindingDialog

class WfhConfirmDialog(
    context: Context,
    private val packItem: WfhResponse.PopupPacksItem,
    val viewModel: ShopWfhViewModel,
    private val paymentType: String,
) : BaseBindingDialog(context) {
    override fun bind(binding: ItemBinding) {
        with(binding) {
            // The text is set even when null. It is hidden with INVISIBLE, keeping its space, only
            // when paymentType equals the UNSUBSCRIBE action value.
            packItem.subscriptionInfo.run {
                subscriptionInfoText.text = this
                subscriptionInfoText.visibility =
                    if (paymentType == AddonAction.UNSUBSCRIBE.value) View.INVISIBLE else View.VISIBLE
            }
            titleText.text = packItem.popupTitle
            // A null or empty subtitle removes the row with GONE.
            if (!packItem.popupSubtitle.isNullOrEmpty()) {
                subtitleText.visibility = View.VISIBLE
                subtitleText.text = packItem.popupSubtitle
            } else {
                subtitleText.visibility = View.GONE
            }

            descriptionText.text = packItem.popupDescription

            // The footer is visible only when it is non-null and non-empty.
            footerText.also {
                it.text = packItem.popupFooter
                it.visibility =
                    if (packItem.popupFooter?.let { (it.length > 0) } == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            // Sent as the "productID" extra of the purchase click event.
            val metaData = linkedMapOf("productID" to packItem.id)
            closeButton.setOnClickListener {
                dismiss()
            }
            // Only an exact "boost" match routes to buyBoost; any other type, including null, is
            // bought as an add-on.
            val subscribe = "boost" == packItem.type
            val buttonData = packItem.popupButton
            val buttonText = buttonData?.title
            purchaseButton.apply {
                setText(buttonText)
                setOnClickListener(
                    PurchaseClickListener(
                        metaData,
                        subscribe,
                        this@WfhConfirmDialog,
                        packItem.id,
                        this,
                    ),
                )
            }
        }
    }
}
