/*
 * Routes a click to one of several unrelated screen actions, picked by a code given at
 * construction, and casts the two stored objects to the types that branch needs. The objects are
 * checked only when the click arrives, so a mismatched pair throws ClassCastException then rather
 * than when the handler is built. Codes 0 to 6 have their own branches, and any other code falls
 * to the article attachment branch.
 */
package com.alsabex.selfcare.ui.bills

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import androidx.databinding.ViewDataBinding
import com.alsabex.selfcare.util.AnimationUtils2
import com.alsabex.selfcare.v2.compatible5g.view.CompatibilityCheck5gFragment
import com.alsabex.selfcare.v2.dialogs.BoostDialog
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileTextCenterComponentAdapter
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.google.android.material.snackbar.Snackbar
import app.compatibility.FaqDetails
import app.settings.items.SecurityItem
import app.shop.model.ResultData
import zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel.ArticleAttachmentCarouselViewHolder
import zendesk.ui.android.conversation.articleviewer.articleattachmentcarousel.ArticleAttachmentItem

/**
 * A click listener shared by several screens; [kind] selects which handler runs,
 * with [target] and [self] as that handler's inputs.
 */
class ClickHandler : View.OnClickListener {

    /**
     * Branch code read on every click; neither it nor the two objects change after construction.
     */
    private var kind = 0
    private var target: Any? = null
    private var self: Any? = null

    constructor(kind: Int, target: Any?, self: Any?) {
        this.kind = kind
        this.target = target
        this.self = self
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Looks up the breakdown list and its toggle text from the binding's root, starts
                // the list's expand animation and attaches the toggle listener to that animator.
                val binding: ViewDataBinding = target as ViewDataBinding
                val adapter: BillsAdapter = self as BillsAdapter
                val root: View = binding.root
                val list: RecyclerView = root.findViewById(R.id.upcoming_charges_list)
                val toggle: TextView = root.findViewById(R.id.upcoming_show_breakdown)
                AnimationUtils2.animateExpand(list)
                    .addListener(BreakdownToggleAnimatorListener(list, toggle, adapter))
            }
            1 -> {
                val fragment: CompatibilityCheck5gFragment = target as CompatibilityCheck5gFragment
                val data: FaqDetails = self as FaqDetails
                // With no host the FAQ action is skipped, yet the analytics event below is still
                // recorded.
                fragment.host?.onAction(data.action, null)
                ClevertapUtils.trackEvent(
                    Item.Button, Owner.CX, Item.CompatibilityCheck5GDeviceFAQ,
                    mapOf("Item Location" to fragment.getString(R.string.ct_what_device_compatibility))
                )
            }
            2 -> {
                val dialog = target as BoostDialog
                val tv = self as LoadingTextView
                val addon = dialog.addon
                addon.popupButton?.let { ClevertapUtils.trackPopupButton(it) }
                // Case-insensitive, so "5G" and "5g" both match; a bundle is created if needed so
                // the tag travels in the state passed below.
                if (addon.settingName.equals("5g", true)) {
                    if (dialog.savedState == null) {
                        dialog.savedState = Bundle()
                    }
                    dialog.savedState?.putString("tag", "5G")
                }
                // Null add-on fields go into the request as empty strings.
                val model = dialog.viewModel
                // The setting name is the add-on switched and the setting value its new state.
                model.subscribeSettingsAddon(
                    addon.id ?: "", addon.settingName ?: "",
                    addon.settingValue ?: "", addon.recipientSin ?: "", addon.updateStatus, dialog.savedState
                )
                // The dialog is made non-cancelable and the text view switched to its loading
                // state only after the request is sent.
                dialog.setCancelable(false)
                tv.setLoading(tv.context, true)
            }
            3 -> {
                val adapter: TileTextCenterComponentAdapter = target as TileTextCenterComponentAdapter
                val action: Action = self as Action
                adapter.viewModel.emitAction(action)
            }
            4 -> {
                // The fragment is only cast, which acts as a type check; the popup is built from
                // the clicked view.
                target as RTZProductListFragment
                val data: ResultData = self as ResultData
                val context = view.context
                val tooltip = data.progressDetails
                val tooltipView = LayoutInflater.from(context).inflate(R.layout.tooltip_layout, null)
                val titleText: TextView = tooltipView.findViewById(R.id.titleText)
                val descText: TextView = tooltipView.findViewById(R.id.descText)
                val window = PopupWindow(
                    tooltipView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                titleText.text = tooltip?.toolTitle
                descText.text = tooltip?.toolTipDescription
                // Transparent background; the popup is focusable and closes on an outside touch.
                window.setBackgroundDrawable(ColorDrawable(0))
                window.isOutsideTouchable = true
                window.elevation = 10.0f
                // Anchored under the clicked view, shifted left by half its width and down 10
                // pixels; a 200-pixel-wide view gives an x offset of -100.
                window.showAsDropDown(view, -view.width / 2, 10)
            }
            5 -> {
                val adapter: SettingsAdapter = target as SettingsAdapter
                val item: SecurityItem = self as SecurityItem
                adapter.viewModel.onSecuritySettingClick(item.settingsId)
            }
            6 -> {
                val snackBar: Snackbar = target as Snackbar
                val listener: View.OnClickListener = self as View.OnClickListener
                // The wrapped listener receives the same clicked view and runs before the snackbar
                // is dismissed.
                listener.onClick(view)
                snackBar.dismiss()
            }
            else -> {
                // Function types are erased, so this cast only checks that target is a
                // one-argument function, not its parameter type.
                @Suppress("UNCHECKED_CAST")
                val f = target as (ArticleAttachmentItem) -> Unit
                val attachment: ArticleAttachmentItem = self as ArticleAttachmentItem
                ArticleAttachmentCarouselViewHolder.c(f, attachment, view)
            }
        }
    }
}
