/*
 * Reports a tap on an entertainer action button to the fragment's analytics, using the button's
 * current text and the item's label, then passes the button's action to the fragment's listener.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.Button
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class ActionButtonClickListener(
        private val button: Button,
        private val item: Item,
        private val action: EntertainerResponse.ActionButton,
        private val fragment: BaseEntertainerFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            analytics
                    .trackButtonClick(
                            code,
                            Item.ShopOffers.resolveText(requireContext()),
                            button.text.toString(),
                            item.resolveText(requireContext())
                    )
            // When listener is null the click is still tracked but no action is dispatched.
            listener?.onAction(action.action, null)
        }
    }
}
