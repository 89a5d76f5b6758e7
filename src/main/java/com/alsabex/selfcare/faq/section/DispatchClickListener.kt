/*
 * DispatchClickListener sends one View click to one of four handlers, chosen by the integer type.
 * The receiver and argument are stored as Any and cast only when the click happens. A caller must
 * therefore pair each type with the matching receiver and argument classes, or onClick throws
 * ClassCastException. Type 0 sends a Section to SectionAdapter.onSectionClick, 1 sends an Action
 * to a TileImageAdapter delegate, and 2 sends a SettingAboutItem to a SettingsAdapter view model.
 * Any other value confirms a purchase in an EntertainerConfirmDialogFragment.
 */
package com.alsabex.selfcare.faq.section

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileImageAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.EntertainerConfirmDialogFragment
import app.settings.items.SettingAboutItem

class DispatchClickListener constructor(private val type: Int, private val receiver: Any, private val argument: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> onSectionItemClick(argument as Section)
            1 -> onViewClick(argument as Action)
            // The two onViewClick overloads are told apart by the static type of the cast
            // argument.
            2 -> onViewClick(argument as SettingAboutItem)
            else -> onModalConfirmClick(argument as EntertainerResponse.Result)
        }
    }

    private fun onSectionItemClick(section: Section) {
        (receiver as SectionAdapter).onSectionClick(section)
    }

    private fun onViewClick(action: Action) {
        (receiver as TileImageAdapter).delegate.emitAction(action)
    }

    private fun onViewClick(aboutSettings: SettingAboutItem) {
        (receiver as SettingsAdapter).viewModel.onAboutSettingClicked(aboutSettings.settingsId)
    }

    private fun onModalConfirmClick(resResult: EntertainerResponse.Result) {
        with(receiver as EntertainerConfirmDialogFragment) {
            if("sg".equals("sg", true)){
                // For a product with variants, the SKU of the selected variant is bought, or an
                // empty string if none is selected. Otherwise the result's own id is used.
                if (hasVariants) {
                    viewModel.buyProduct(selectedVariant.value?.sku ?: "")
                } else {
                    viewModel.buyProduct(resResult.id ?: "")
                }

            }else{
                if (hasVariants) {
                    viewModel.buyProductMonthlyPayment(selectedVariant.value?.sku ?: "")
                } else {
                    viewModel.buyProductMonthlyPayment(resResult.id ?: "")
                }
            }

            // Tracking happens only when a variant is selected, and only after the purchase call
            // has been made.
            selectedVariant.value?.let { variant ->
                tracker.trackShopPurchaseConfirm(code ?: "", variant.id ?: "", variant.price ?: "")
            }
            // The dialog is dismissed last, after the purchase and tracking calls, whichever
            // branch ran.
            dialog?.dismiss()
        }
    }

}
