/*
 * Routes view clicks to one of eight behaviours chosen by an integer code, each casting the stored
 * owner and extra to the types that behaviour needs. Codes 0 to 6 cover filter selection, contact
 * deselection, bill payment, two action-emitting tile paths, brand details with tracking, and
 * referral sharing. Every other code goes to settings. The handler keeps no state of its own; its
 * results land in the owner's adapter, listener or view model.
 */
package app.ui.discover

import android.view.View
import app.cards2.TitledActionCard
import app.referral.ReferralDashboard
import app.settings.items.MarketingItem
import app.shop.model.ProductDetailsResult
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.discover.movies.filter.FiltersAdapter
import com.alsabex.selfcare.ui.contacts.ContactBroadcastFragment
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.OutstandingBillDialogFragment
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.QuiltNavRightTileDelegate
import com.alsabex.selfcare.v2.racetozero.view.RTZBrandDetailsFragment
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import quilt.ui.TileCardAdapter

/** Shared click listener; [kind] selects how [owner] and [extra] are handled. */
class ClickHandler(
    val kind: Int,
    val owner: Any?,
    val extra: Any?
) : View.OnClickListener {
    /**
     * Each branch casts owner and extra without checking, so a kind paired with objects of other
     * types throws ClassCastException at click time.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as FiltersAdapter
                val filter = extra as FiltersAdapter.FilterViewHolder
                // Re-tapping the selected filter does nothing; otherwise every listener hears the
                // position and its filter before the selection moves.
                if (adapter.selectedIndex != filter.adapterPosition) {
                    adapter.filterListener?.forEach {
                        it.onFilterSelected(
                            filter.adapterPosition,
                            adapter.filters[filter.adapterPosition]
                        )
                    }
                    adapter.selectedIndex = filter.adapterPosition
                    // A full refresh redraws both the old and the new selection.
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val fragment = owner as ContactBroadcastFragment
                val item = extra as ContactViewable
                val adapter = fragment.adapter
                // Every contact with a matching id is deselected and reported, so duplicate ids
                // report the click once per match.
                adapter.items.forEach {
                    if (it is ContactViewable) {
                        if (it.id == item.id) {
                            it.isSelected = false
                            adapter.clickListener?.onContactClicked(item)
                        }
                    }
                }
                // This refresh runs even when no id matched.
                adapter.notifyDataSetChanged()
            }
            2 -> {
                val fragment = owner as OutstandingBillDialogFragment
                val button = extra as LoadingTextView
                OutstandingBillDialogFragment.payOutstandingBill(fragment, button)
            }
            3 -> {
                val tileCardDelegate = owner as QuiltNavRightTileDelegate
                val card = extra as TitledActionCard
                // The card's own action goes to the delegate's view model; kind 4 does the same
                // through the adapter's delegate with a bare action.
                tileCardDelegate.viewModel.emitAction(card.action)
            }
            4 -> {
                val adapter = owner as TileCardAdapter
                val action = extra as Action
                adapter.delegate.emitAction(action)
            }
            5 -> {
                val fragment = owner as RTZBrandDetailsFragment
                val result = extra as ProductDetailsResult
                // The footer action may be null at any link of the chain and is then passed on as
                // null; the second argument is always null.
                fragment.listener?.onAction(result.cashbackCatalog?.footer?.action, null)
                // The tap is tracked only when a title exists, and the title becomes the item
                // location.
                result.title?.let {
                    ClevertapUtils.trackEvent(
                        Item.Tap,
                        Owner.CX,
                        mapOf<String, Any>(
                            "Item Name" to "Check exclusions and T&Cs",
                            "Item Location" to it,
                            "Item Type" to "Expand"
                        )
                    )
                }
            }
            6 -> {
                val adapter = owner as ReferralsAdapter
                val summary = extra as ReferralDashboard.ReferralCodeSummary
                val viewModel = adapter.viewModel
                // Sharing starts before the summary is published, so shareResult changes only
                // after onShareClick returns.
                viewModel.shareHelper.onShareClick()
                viewModel.shareResult.value = summary
            }
            else -> {
                // Any code outside 0 to 6, including negatives, falls through to this settings
                // branch.
                val adapter = owner as SettingsAdapter
                val item = extra as MarketingItem
                adapter.viewModel.send(item.settingsId)
            }
        }
    }
}
