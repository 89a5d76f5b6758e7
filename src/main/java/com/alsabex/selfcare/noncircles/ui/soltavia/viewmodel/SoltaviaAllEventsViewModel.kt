/*
 * Loads discover articles tagged soltavia from the DiscoverRepository and turns each into a
 * DiscoverEventItem. The resulting list is published through the events LiveData that getData
 * returns. onRefreshData starts the load. The whole list reaches setData only once the stream
 * completes, and any failure goes to onError instead. The subscription is kept in the inherited
 * disposables.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.UnitFormatter

/**
 * Viewmodel to handle/store events data
 */
class SoltaviaAllEventsViewModel(val repository: DiscoverRepository) :
    BaseViewModel<List<DiscoverEventItem>>() {

    /**
     * getData hands this same instance back, so it is the holder BaseViewModel works with.
     */
    val events: MutableLiveData<List<DiscoverEventItem>> = MutableLiveData()

    override fun getData(): MutableLiveData<List<DiscoverEventItem>> = events

    override fun onRefreshData() {
        // Only articles tagged "soltavia" are requested. Each emitted list is flattened so the items
        // are mapped one by one, then gathered back into a single list for setData.
        repository.getDiscoverArticles(mapOf("tags" to "soltavia"))
            .flatMapIterable { item -> item }
            .map {
                // Each missing metadata field falls back to the fixed default string, to 0 or to
                // false, so none of these arguments is null. The last argument is always an empty
                // string.
                DiscoverEventItem(
                    it.id,
                    it.type,
                    it.metadata?.category ?: "ABCD",
                    it.image,
                    it.deeplink ?: "ABCD",
                    it.metadata?.title ?: "ABCD",
                    it.metadata?.date ?: "ABCD",
                    it.metadata?.time?.display ?: "ABCD",
                    it.metadata?.location ?: "ABCD",
                    it.metadata?.likes ?: 0,
                    it.metadata?.liked ?: false,
                    it.metadata?.description?.deeplink ?: "ABCD",
                    it.metadata?.distance ?: "ABCD",
                    it.metadata?.description?.content ?: "ABCD",
                    it.metadata?.purchase?.price?.run {
                        // Only a positive price is formatted, and false is passed to
                        // formatSignedPrice. For example, value 25 with its prefix and postfix is
                        // formatted, while 0, a negative value or a missing price gives the
                        // default string.
                        if (this.value > 0) UnitFormatter.formatSignedPrice(
                            PriceModel(
                                this.prefix,
                                this.postfix,
                                this.value
                            ), false
                        )
                        else "ABCD"
                    } ?: "ABCD",
                    it.metadata?.canCheckIn ?: false,
                    it.metadata?.checkedIn ?: false,
                    ""
                )
            }
            .toList()
            .subscribe({ setData(it) }, { onError(it) })
            // Keep the subscription with the view model's disposables
            .let { disposables.add(it) }
    }
}
