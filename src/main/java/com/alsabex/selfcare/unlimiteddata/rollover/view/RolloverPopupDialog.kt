/*
 * Fills a popup from PopupInfo and lets the user buy the add-on it describes after a second
 * confirmation. bind closes the dialog at once when there is no info. Otherwise it reports a
 * screen display to the view model, fills the texts, hides an empty footer or subtitle, and wires
 * the close and subscribe buttons. Subscribe is wired only when the info has an id. Confirming
 * calls buyProducts with that id, type and source, then dismisses.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import bindings.ItemBinding
import clicklisteners.BaseClickDialog
import com.alsabex.selfcare.R
import com.alsabex.selfcare.unlimiteddata.rollover.model.pojo.UnlimitedDataRollOverResponse
import com.alsabex.selfcare.unlimiteddata.rollover.viewmodel.UnlimitedDataRollOverViewModel

class RolloverPopupDialog(
    context: Context,
    private val popupInfo: UnlimitedDataRollOverResponse.PopupInfo?,
    val viewModel: UnlimitedDataRollOverViewModel,
    val type: String,
    val source: String?
) :
    BaseClickDialog(context) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun bind(binding: ItemBinding){
        // With no info there is nothing to show, and the return keeps the later lines from reading
        // popupInfo.
        if (popupInfo == null) {
            dismiss()
            return
        }

        // Only an explicit false counts, so with enabled = null and price = "5" the consent line
        // stays hidden.
        val showConsent = popupInfo.enabled == false && !popupInfo.price.isNullOrEmpty()
        binding.tvConsent.visibility = if(showConsent) View.VISIBLE else View.GONE

        (viewModel::trackScreenDisplay)(
            context.getString(R.string.ul_item_unlimted_page_location),
            context.getString(R.string.ul_drawer_page_name),
            "Item Name"
        )
        binding.tvPrice.text = popupInfo.price
        binding.tvHeader.text = popupInfo.popupTitle
        binding.tvMsgBody.text = popupInfo.popupDescription
        binding.tvPopupInfo.text = popupInfo.popupFooter
        binding.tvPopupInfo.visibility =
            if (popupInfo.popupFooter.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvConsentText.text = popupInfo.popupSubtitle
        binding.tvConsentText.visibility = if (popupInfo.popupSubtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.closeMe.setOnClickListener {
            dismiss()
        }

        // Without an id, the subscribe button keeps its layout text and gets no click listener.
        popupInfo.id?.let {
            val buttonData = popupInfo.popupButton
            // When the button data or its title is null, the label falls back to the
            // plus_subscribe string.
            val btnAction = buttonData?.title ?: binding.btnSubscribe.context.getString(R.string.plus_subscribe)
            binding.btnSubscribe.text = btnAction
            binding.btnSubscribe.setOnClickListener { showConfirmDialog(popupInfo) }
        }

    }

    /**
     * Asks once more before the purchase. Confirming buys this popup's add-on with [type] and
     * [source] as the feedback, then closes the popup.
     */
    private fun showConfirmDialog(info: UnlimitedDataRollOverResponse.PopupInfo) {
        // The id is checked again here. When it is null, no dialog appears.
        val sku = info.id ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.feedback_confirm_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.buyProducts(sku, type, source)
                // The popup closes as soon as the purchase is handed off, without waiting for its
                // outcome.
                dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
