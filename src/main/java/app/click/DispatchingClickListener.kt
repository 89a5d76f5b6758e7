/*
 * Routes clicks from many unrelated views through one View.OnClickListener: the integer type picks
 * a branch, and that branch casts target and data to the types it expects and forwards to the
 * matching view, dialog, view model or listener. Nothing checks the types up front, so a wrong
 * pair of target and data throws ClassCastException only when the view is clicked. Any type
 * outside 0 to 9 falls into the shop-row branch.
 */
package app.click

import android.view.View
import app.purchase.OffersProduct
import app.settings.items.RoamingItem
import app.shop.model.PartnersData
import navigation.FragmentNavigator
import bills.dashboard.BillsCardView
import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.api.model.shop.DiscountAddon
import listener.WidgetEventListener
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ActionRunnable
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.SweetnerAdapter
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralShareCardDataModel
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileRewardTrackerDelegate
import com.alsabex.selfcare.v2.quiltV2.repo.model.components.TileRewardTracker
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.view.ShopTelcoRowAdapter
import io.reactivex.subjects.PublishSubject
import referral.card.ReferralCardFactory

/**
 * Shared click listener; [type] selects the handler, [target] and [data] are the values it works on.
 */
class DispatchingClickListener(
    private val type: Int,
    private val target: Any?,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is ignored; all state comes from the constructor, so each instance
        // stays bound to one target and data pair.
        when (type) {
            0 -> {
                val seatMap = target as EventSeatMap
                val sectionView = data as EventCategorySectionView
                // Each row reads "alias - formatted price". The swatch is the first seat level's
                // colour, or none when the list is empty.
                val items = ArrayList(seatMap.sectionList.map { category ->
                    EventCategorySectionView.DialogItem(
                        "${category.priceCatAlias} - ${category.price.formatted}",
                        category.seatLevelList.getOrNull(0)?.seatColor
                    )
                })
                // Row i of the dialog is built from sectionList[i], and CategorySelectListener
                // relies on that when it reads the tapped index back from the same list.
                sectionView.showCategoryDialog(items, CategorySelectListener(sectionView, seatMap))
            }
            1 -> {
                val adapter = target as SweetnerAdapter
                val item = data as CirclesInfiniteManageModel.RewardsWithPopupItem
                val context = adapter.context
                // Nothing happens without a context. An action only opens a deep link when the
                // context is a FragmentNavigator. The popup is used only when there is no action.
                if (context != null) {
                    val action = item.action
                    if (action != null) {
                        if (context is FragmentNavigator) {
                            // A missing deep link becomes an empty string through orEmpty, so
                            // handleEvent is still called.
                            context.handleEvent(action.data?.deepLink?.link.orEmpty(), null)
                        }
                    } else {
                        val popup = item.popupInfo
                        if (popup != null) {
                            // The popup's title, description and button title fill the dialog, and
                            // an ActionRunnable built from the same context and item is passed
                            // along with them.
                            AppDialogs.showCustomDialog(
                                context,
                                popup.title,
                                popup.desc,
                                popup.buttonTitle,
                                ActionRunnable(context, item)
                            )
                        }
                    }
                }
            }
            2 -> {
                val card = target as BillsCardView
                val cardAction = data as CardAction
                card.handleDeepLink(cardAction)
            }
            3 -> {
                val card = target as ReferralCardFactory.ShareReferralCard
                val model = data as BaseDataModel
                // The share click is tracked before the action is handled. The model must be a
                // ReferralShareCardDataModel and the card's context a WidgetEventListener, or
                // the cast throws after tracking.
                card.instrumentation.onShareClick()
                (card.context as WidgetEventListener).handleAction(
                    (model as ReferralShareCardDataModel).action,
                    null
                )
            }
            4 -> {
                val dialog = target as ProductPopupBottomSheetDialog
                val consent = data as DiscountAddon.PurchaseConsent
                val action = consent.action
                // The consent's action goes straight to the dialog's actionHandler with a null
                // second argument, as in the other action branches.
                dialog.actionHandler.onAction(action, null)
            }
            5 -> {
                val dialog = target as NpsStartDialog
                val section = data as PopUpSection
                dialog.viewModel.onPopUpDismissed(section.type)
            }
            6 -> {
                // The nullable cast lets a null target through, and then the click does nothing; a
                // non-null target of another type still throws.
                val controller = target as WidgetEventListener?
                val component = data as TileButtonTextComponent
                controller?.handleAction(component.action, null)
            }
            7 -> {
                val tracker = target as TileRewardTracker
                val delegate = data as TileRewardTrackerDelegate
                val action = tracker.action
                // A tracker without an action emits nothing.
                if (action != null) {
                    delegate.delegate.emitAction(action)
                }
            }
            8 -> {
                val fragment = target as RTZProductListFragment
                val items = data as PartnersData
                // Nothing happens when the fragment has no listener.
                fragment.listener?.onAction(items.action, null)
            }
            9 -> {
                val adapter = target as SettingsAdapter
                val roamingSettings = data as RoamingItem
                val viewModel = adapter.viewModel
                // Picks the popup whose toggle value differs from the current roaming state
                var popupItem: RoamingPopupItem? = null
                // The loop keeps overwriting, so the last differing item wins; with isEnabled true
                // and values "true" and "false", the "false" item is picked. A null isEnabled
                // picks nothing.
                for (item in roamingSettings.list.filterNotNull()) {
                    val enabled = roamingSettings.isEnabled
                    if (enabled != null && item.value != enabled.toString()) {
                        popupItem = item
                    }
                }
                val statusMessage = roamingSettings.processingText
                val events: PublishSubject<SettingsViewModel.ViewState> = viewModel.uiSubject
                // A non-empty processingText takes precedence: only the status-message state is
                // emitted and the picked popup is dropped.
                if (statusMessage.isNullOrEmpty()) {
                    // Shown only when an item was picked and its description is not the empty string.
                    // A null description still passes.
                    if (popupItem?.description != "" && popupItem != null) {
                        events.onNext(SettingsViewModel.ViewState.RoamingPopup(popupItem))
                    }
                } else {
                    events.onNext(SettingsViewModel.ViewState.RoamingStatusMessage)
                }
            }
            else -> {
                // Default branch for shop rows; a null offer still calls onItemSelected, with a
                // null id.
                val holder = target as ShopTelcoRowAdapter.RowViewHolder
                val offer = data as OffersProduct.Item?
                holder.listener.onItemSelected(offer?.offerId)
            }
        }
    }
}
