/*
 * Serves as the filter bottom sheet's selection callback for one filter row: it shows the chosen
 * label, stores the chosen id and reports the combined filter map.
 */
package com.alsabex.selfcare.discover.landing

import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import netflix.NetflixFilterViewHolder

class DiscoverLandingAdapterBuilderAction(
        private val holder: RecyclerView.ViewHolder,
        private val item: DiscoverFeedItem,
        private val adapter: DiscoverLandingAdapter,
        private val position: Int
) : (Int, String) -> Unit {

    override fun invoke(idt: Int, value: String) {

        val selectedView = (holder as NetflixFilterViewHolder).selectedView

        selectedView.text = value
        item.selectedDateFilterId = idt

        val queryFilterMap = HashMap<String, String>()

        if (idt > 0) {
            queryFilterMap["date"] = idt.toString()
        }

        // An id of 0 adds no date entry. The queryFilter entries are added afterwards, so a date
        // key there wins: idt 2 with {date=1} reports date=1.
        item.queryFilter?.let { data ->

            queryFilterMap.putAll(data)
        }
        adapter.callback.onSectionTracked(position, queryFilterMap)
    }
}
