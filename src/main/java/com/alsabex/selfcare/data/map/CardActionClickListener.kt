/*
 * One View.OnClickListener serves six unrelated click sites: the constructor's type picks a
 * branch, and param and param1 are cast to whatever that branch expects. Each branch forwards the
 * click to a callback owned by one of the params: the article fragment's deep link handler, a
 * position callback for a view holder, a carousel item callback, a bills navigator, a telco
 * adapter delegate, or a passport adapter. If a param does not match the class its branch expects,
 * the click throws ClassCastException.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import androidx.core.os.bundleOf
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.discover.dailypack.model.EventDetailsFooterData
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TelcoDetailItemAdapter
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.passport.PassportAdapter
import app.home.model.Tile2CarouselComponentData
import discover.carousel.CarouselAdapter
import netflix.NetflixSeeAllWithEmptyViewHolder

class CardActionClickListener(private val type: Int, private val param: Any, private val param1: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        // type selects which of the bundled click handlers runs
        when (type) {
            // Only a footer button whose action type is DEEP_LINK and that has a link is handled.
            // The bundle asks the handler to keep the fragment stack, with
            // clear_all_fragments_from_stack set to false. If the fragment's listener is null, the
            // click is dropped.
            0 -> {
                (param as EventDetailsFooterData).also { data ->
                    (param1 as NCLEventArticleFragment).also { fragment ->
                        data.footerButton?.also { cardAction ->
                            if (cardAction.cardAction.type == CardAction.Type.DEEP_LINK)
                                cardAction.cardAction.deepLinkInfo?.link?.also { link ->
                                    val bundle = bundleOf("clear_all_fragments_from_stack" to false)
                                    fragment.listener?.handleEvent(link, bundle)
                                }
                        }
                    }
                }
            }
            // The callback gets the holder's adapterPosition as its first argument and a fixed 0
            // as its second.
            1 -> {
                (param as Function2<Int, Int, *>).also { actionCallback ->
                    (param1 as NetflixSeeAllWithEmptyViewHolder).also { holder ->
                        actionCallback.invoke(holder.adapterPosition, 0)
                    }
                }
            }
            2 -> {
                (param as Tile2CarouselComponentData).also { data ->
                    (param1 as CarouselAdapter).also { adapter ->
                        data.type.also { type ->
                            when {
                                // Here type is data.type, which shadows the listener's own type
                                // field. A movie sends its id, title and image, an event sends
                                // only its id, and any other value is ignored.
                                type == "movie" -> {
                                    adapter.itemClickCallback
                                        .onMovieClick(data.id, data.title, data.image)
                                }
                                type == "event" -> {
                                    adapter.itemClickCallback
                                        .onFeedArticleClick(data.id)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
            // If navigator is null, the click is dropped.
            3 -> {
                (param as BillsAdapter).also { adapter ->
                    (param1 as BillsTimelineResponse.AUServicesStatus.LearnMore).also { service ->
                        adapter.navigator?.onAction(service.action, null)
                    }
                }
            }
            // The card's Action is passed unchanged to the adapter's delegate.
            4 ->{
                (param as TelcoDetailItemAdapter).also {
                    adapter->
                    (param1 as Action).also {
                        action ->
                        adapter.delegate.emitAction(action)
                        }
                }
            }
            else ->{
                (param as PassportAdapter).also{
                    // Every type outside 0 to 4 lands here and opens the insurance component's
                    // policy document link.
                    adapter->
                    (param1 as Passport.InsuranceComponent).also{
                        insuranceComponent ->
                        adapter.onItemClick(insuranceComponent.links.policyDocUrl)
                    }
                }
            }
        }
    }
}
