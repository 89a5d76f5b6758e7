/*
 * Handles the purchase tap in the confirm dialog. It logs a click-stream event, asks the dialog's
 * view model to buy the pack, and then puts the tapped button into its loading state. The purchase
 * result reaches the fragment through the view model's observers.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest.AddonAction
import com.alsabex.selfcare.v2.shop.viewmodel.ShopWfhViewModel
import instrumentation2.ClickStreamTracker

class PurchaseClickListener(
    private val metaTags: Map<String, String>,
    private val subscribe: Boolean,
    private val dialog: WfhConfirmDialog,
    private val sku: String,
    private val button: LoadingTextView,
) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickStreamTracker.trackPageAndNotify(
            R.string.wfh_purchase_confirm,
            ViewIdentifierType.wfhSpecial,
            UserAction.click,
            extras = metaTags,
        )
        val viewModel: ShopWfhViewModel = dialog.viewModel
        // subscribe is true only when the pack type is exactly "boost", and then the request goes
        // to buyBoost; every other pack type goes to buyAddon.
        if (subscribe) {
            viewModel.buyBoost(sku, AddonAction.SUBSCRIBE.value)
        } else {
            viewModel.buyAddon(sku, AddonAction.SUBSCRIBE.value)
        }
        val context = button.context
        // Nothing here turns the loading state off again; showPopup closes the whole dialog once a
        // result arrives.
        button.setLoading(context, true)
    }
}
