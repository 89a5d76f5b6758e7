/*
 * Dispatches a view click to one of several handlers, chosen by kind, and casts target and payload
 * to the types that branch expects. Kinds 0, 1 and 3 pass the payload's action to a host or
 * listener's onAction with a null second argument. Kind 2 emits a profile card's help-icon action
 * through the delegate. Kind 4 pushes a settings view state, and any other kind hands off to
 * BottomSheetAttachmentViewMenu.b along with the clicked view. Callers must pair kind with
 * matching target and payload types, or the casts throw.
 */
package com.alsabex.selfcare.v2.compatible5g.view

import android.os.Bundle
import android.view.View
import analytics3.ActionListener
import app.cards2.ProfileCard
import app.compatibility.DeviceIncompatible
import app.settings.items.RoamingItem
import app.shop.model.ProgressDetails
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.settings.RoamingInfo
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonComponent
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TelcoProfileDelegate
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import zendesk.commonui.BottomSheetAttachmentAction
import zendesk.commonui.BottomSheetAttachmentViewMenu

// kind selects which click handler runs; target and payload are the values it works on
internal class ActionClickListener(val kind: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Besides forwarding the action, kind 0 records a CleverTap button event whose item
            // location is a localized string resource.
            0 -> (target as CompatibilityCheck5gFragment ).let {
                it.host?.onAction((payload as DeviceIncompatible).ctaButtonData?.action, null)
                ClevertapUtils.trackItem(
                    Item.Button,
                    Owner.CX,
                    Item.CompatibilityCheckUpgrade5GMobile,
                    mapOf(
                        "Item Location" to it.getString(R.string.ct_what_device_compatibility)
                    )
                )
            }
            // The target cast is nullable, so a null listener turns the click into a no-op.
            1 -> (target as ActionListener?).run {
                this?.onAction((payload as TileButtonComponent).action, null)
            }
            2 -> (target as TelcoProfileDelegate).run {
                delegate.emitAction(((payload as ProfileCard).data?.helpIcon)?.action)
            }
            3 -> (target as RTZProductListFragment).let {
                it.listener?.onAction((payload as ProgressDetails).action, null)
            }
            4 -> (target as SettingsAdapter).let {
                val nullOrEmpty = (payload as RoamingItem).processingText.isNullOrEmpty()
                // Any text in processingText sends Closed instead of opening roaming details.
                if (!nullOrEmpty) {
                    it.viewModel.uiSubject.onNext(SettingsViewModel.ViewState.Closed)
                } else {
                    // payload is already smart-cast to RoamingItem by the cast above. A null text
                    // becomes an empty string, and null list entries are dropped, so [a, null, b]
                    // becomes [a, b].
                    val roamingBundle = Bundle().apply {
                        putParcelable(
                            "roaming_data",
                            RoamingInfo(
                                payload.apiKey, payload.title, payload.text.orEmpty(), ArrayList(payload.list.filterNotNull())
                            )
                        )
                    }
                    it.viewModel.uiSubject.onNext(SettingsViewModel.ViewState.RoamingOpened(roamingBundle))
                }
            }
            else -> BottomSheetAttachmentViewMenu.b(target as BottomSheetAttachmentAction, payload as BottomSheetAttachmentViewMenu, view)
        }
    }

}
