/*
 * One View.OnClickListener serves many screens: kind picks a branch, owner is cast to that
 * branch's screen object and data to the clicked item. Kinds 0 to 9 each have a branch, and any
 * other value is treated as the payment method list and selects the clicked row. Because of the
 * casts, kind, owner and data must be paired correctly at construction; a wrong pairing only
 * surfaces as ClassCastException on click. The file-wide suppression lets the branches reach
 * members that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.dashboard.telco.view

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.landing.DiscoverLandingAdapter
import com.alsabex.selfcare.ui.profile.ProfileAdapter
import com.alsabex.selfcare.v2.dialogs.BoostDashboardItem
import com.alsabex.selfcare.v2.ecosystem.orderhistory.TicketAdapter
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsEndDialog
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.CreditCardTileDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.ShopbackInfoCardAdapter
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.TransactionsAdapter
import com.stripe.android.view.AddPaymentMethodListAdapter
import profile.menu.ProfileInfoItem
import netflix.NetflixBaseViewHolder
import adapters.OnboardingAdapter
import app.cards2.NavCard
import app.cards2.ProgressCard
import treasure.FloatingTreasureInfo

/** Shared click listener; [kind] selects which screen's click handling runs. */
class ItemClickListener(
        val kind: Int,
        val owner: Any,
        val data: Any?)
    : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        // Branches appear out of numeric order, which has no effect since when matches by value.
        when (kind) {
            0 -> {
                with(owner as BaseDashBoardFragment) {
                    val dashBoardOption = data as FloatingTreasureInfo
                    getDashboardTracker().trackFloatingTreasureClick()
                    // The click is tracked first, so it is recorded even when a forced non-null
                    // step after floatingButton throws; the observer checks only floatingButton
                    // itself.
                    uiController?.handleEvent(dashBoardOption.floatingButton!!.action.data!!.deepLinkInfo!!.link!!, null)
                }
            }
            2 -> {
                with(owner as ProfileAdapter) {
                    val section = data as ProfileInfoItem
                    val imageUrl = section.personalDetails.personalData?.app_picture
                    val phoneNumber = section.personalDetails.personalData?.phone_number
                    // Picture and phone number are both null when personalData is null and are
                    // still posted as null.
                    viewModel.fileIdLiveData.value = imageUrl
                    (viewModel.messageLiveData as MutableLiveData<Any?>).value = phoneNumber
                    viewModel.versionLiveData.value = 2006
                }
            }
            3 -> {
                with(owner as BoostDashboardItem) {
                    val view = data as LoadingTextView
                    val item = item
                    // The purchase starts before the dialog is made non-cancelable and the button
                    // shows loading, so back press or outside touch cannot close it while the
                    // request runs.
                    apiViewModel.purchaseBoost(item.id)
                    setCancelable(false)
                    view.setLoading(view.context, true)
                    shopInstrumentation.addonTracker?.trackBoostBuy(item.id, ViewIdentifierType.boost.name, null)
                }
            }
            5 -> {
                with(owner as NpsEndDialog) {
                    val item = data as PopUpSection
                    with(viewModel) {
                        onPopUpShown(item.type)
                    }
                }
            }
            4 -> {
                with(owner as TicketAdapter) {
                    // The item, a fixed true flag and the holder's current adapter position go to
                    // the adapter's own click handler.
                    val viewHolder = data as TicketAdapter.TicketViewHolder
                    onItemClick(viewHolder.item, true, viewHolder.adapterPosition)
                }
            }
            1 -> {
                // Here the owner is the view holder and data is the adapter, the reverse of the
                // other branches.
                val viewHolder = owner as RecyclerView.ViewHolder
                with(data as DiscoverLandingAdapter) {
                    val position = (viewHolder as NetflixBaseViewHolder).adapterPosition
                    val feedItem = items[position]
                    // The query filter is copied into a fresh map, empty when the item has none,
                    // and the callback gets a further copy.
                    val data: MutableMap<String, String> = HashMap()
                    feedItem.queryFilter?.let { data.putAll(it) }
                    callback.onFilterTracked(HashMap(data))
                }
            }
            6 -> {
                with(owner as CreditCardTileDelegate) {
                    val tile = data as NavCard
                    delegate.emitAction(tile.action)
                }
            }
            7 -> {
                with(owner as ShopbackInfoCardAdapter) {
                    val tile = data as ProgressCard
                    val data = tile.data
                    // When the tile has no data the action is null and is still emitted.
                    delegate.emitAction(data?.action)
                }
            }
            8 -> {
                with(owner as OnboardingAdapter) {
                    // The clicked view's tag and the slide's position go to onAction, cast to a
                    // two-argument callback; v must not be null.
                    val viewHolder = data as OnboardingAdapter.SlideHolder
                    (onAction as (Any?, Int) -> Unit).invoke(v!!.tag, viewHolder.adapterPosition)
                }
            }
            9 -> {
                with(owner as TransactionsAdapter) {
                    // The transaction bound to the clicked holder goes to onItemClick together
                    // with its current position.
                    val viewHolder = data as TransactionsAdapter.TransactionViewHolder
                    onItemClick.invoke(viewHolder.binding.transaction, viewHolder.adapterPosition)
                }
            }
            else -> {
                (owner as AddPaymentMethodListAdapter).selectedPosition = (data as RecyclerView.ViewHolder).bindingAdapterPosition
            }
        }
    }
}
