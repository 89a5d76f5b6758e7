/*
 * Handles a tap on the fragment's generic button. It logs the click with the button's text and the
 * primary-button label, then hands the result's action-button action and the whole result to
 * onActionSelected. Either may be null when result or its action button is absent.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

class GenericButtonClickListener(
    private val fragment: BaseEntertainerFragment,
    private val response: EntertainerResponse
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            analytics
                .trackButtonClick(
                    code,
                    Item.ShopOffers.resolveText(requireContext()),
                    btnGeneric.text.toString(),
                    Item.ButtonPrimary.resolveText(requireContext())
                )
            onActionSelected(
                action = response.result?.actionButton?.action,
                result = response.result
            )
        }
    }
}
