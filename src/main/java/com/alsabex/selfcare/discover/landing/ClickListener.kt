/*
 * Routes clicks from many unrelated screens through one listener. The integer type picks a branch,
 * which casts item and component to what it needs and hands the click to an adapter callback, view
 * model, fragment or action emitter; the last branch starts a shop purchase. The casts are
 * unchecked, so a mismatched pairing throws ClassCastException only when the view is clicked.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.cards2.TitleOnlyCard
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.faq.category.CategoryAdapter
import com.alsabex.selfcare.model.bills.BillDetailModel
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.ImageActionRightDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileUserGridDelegate
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.view.ShopRoamCustomDialogFragment
import app.security.model.SecurityOptionsResponse
import support.Category2

class ClickListener(private val type: Int, val item: Any?, private val component: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val holder = item as NetflixChildViewHolder
                val adapter = component as BasicEventAdapter
                // The position is read at click time and can be NO_POSITION, for example while the
                // row is being removed; such clicks are dropped.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The row's entry must be a DiscoverEventItem, and the callback receives the
                    // adapter's getPosition rather than this row position.
                    val advert = adapter.items[position] as DiscoverEventItem
                    adapter.callback.onFilterSelected(
                        adapter.getPosition(),
                        advert.deeplink,
                        advert.title
                    )
                }
            }

            1 -> (item as CategoryAdapter).run {
                val category = component as Category2
                onItemClick.invoke(category)
            }

            2 -> (item as BillsAdapter).run {
                val model = component as BillDetailModel
                model.billId?.let { viewModel.billId.value = it }
            }

            3 -> (item as SecurityOptionsFragment).run {
                // Only a context implementing ActionListener gets the action, which is null when
                // any link of the response chain is null; otherwise the click does nothing.
                val response = component as SecurityOptionsResponse
                (requireContext() as? ActionListener)?.onAction(
                    response.result?.appSecurityData?.action,
                    null
                )
            }

            4 -> (item as InsuranceHomeFragment).run {
                listener?.onAction((component as Action.Button).action, null)
            }

            5 -> (item as ImageActionRightDelegate).run {
                delegate.emitAction(component as Action)
            }

            6 -> (item as TileUserGridDelegate).run {
                delegate.emitAction(component as Action)
            }

            // A null item skips the whole call, including the TitleOnlyCard cast on component.
            7 -> (item as ActionListener?)?.onAction((component as TitleOnlyCard).action, null)

            else -> (item as ShopRoamCustomDialogFragment).run {
                val popupInfo = component as ShopResponse.PopupInfo
                // The button is disabled before tracking and buying so further taps cannot start
                // another purchase; nothing in this branch enables it again.
                v.isEnabled = false
                // Tracking falls back to an empty id and type boost, while the purchase below is
                // skipped entirely when the id is null.
                serviceLazy.value.addonTracker?.trackBoostBuy(
                    popupInfo.id ?: "",
                    popupInfo.type ?: "boost",
                    null
                )
                popupInfo.id?.let {
                    // Only type add_on subscribes to an add-on; any other type, null included,
                    // buys products with the selected time and the payment type.
                    if (popupInfo.type == "add_on")
                        shopViewModelLazy.value
                            .buyAddon(
                                it,
                                PurchaseAddonApiRequest.AddonAction.SUBSCRIBE.value
                            )
                    else shopViewModelLazy.value
                        .buyProducts(
                            it,
                            selectedTimeMillis.toString(),
                            paymentType
                        )
                }
            }
        }
    }
}
