/*
 * Fills a confirmation dialog from a PopupInfo and wires its close and confirm buttons. When item
 * is null, bind leaves the layout untouched. Confirm passes the popup id and the confirm button to
 * ClickHandler in DIALOG_TYPE mode. ClickHandler then calls the view model's buyProducts with this
 * dialog's type and shows loading on that button.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.view.View
import bindings.ItemBinding
import clicklisteners.BaseClickDialog as BaseItem
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel.PopupInfo
import com.alsabex.selfcare.sweetner.circlesinfinite.viewmodel.CirclesInfiniteViewModel

class CirclesInfiniteConfirmDialog(
    context: Context?,
    val item: PopupInfo?,
    val viewModel: CirclesInfiniteViewModel,
    val type: String
) : BaseItem(context!!) {
    override fun bind(itemBinding: ItemBinding) {
        item?.let { popupInfo ->
            itemBinding.apply {
                tvPrice.text = popupInfo.price
                // The price row shows only for a disabled popup with a price: enabled=false with
                // price "10" shows it, while an empty price or enabled=true hides it.
                priceLayout.visibility =
                    if (popupInfo.enabled || popupInfo.price.isEmpty()) View.GONE else View.VISIBLE
                tvTitle.text = popupInfo.title
                tvDescription.text = popupInfo.description
                tvFooter.apply {
                    text = popupInfo.footer
                    visibility = if (popupInfo.footer.isEmpty()) View.GONE else View.VISIBLE
                }

                // The close button gets mode 1 with this dialog.
                btnClose.setOnClickListener(TelleLinClickListener(1, this@CirclesInfiniteConfirmDialog))

                btnConfirm.apply {
                    text = popupInfo.buttonTitle
                    setOnClickListener(
                        ClickHandler(DIALOG_TYPE, this@CirclesInfiniteConfirmDialog, popupInfo.popupId, this)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * ClickHandler's mode 0 branch is written for this dialog, so the two values must stay
         * equal.
         */
        const val DIALOG_TYPE = 0
    }
}
