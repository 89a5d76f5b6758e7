/*
 * Exposes discover-screen data as LiveData by subscribing to repository streams and writing each
 * emitted value into its matching field, logging any errors. Liked events load once at
 * construction and are then edited in memory by toggleLikedEvent, which re-sets the same model so
 * observers see the change. Filtered events are not published as LiveData; they go to a callback
 * tagged with the caller's request id. Keyword search keeps its own subscription so each new query
 * can dispose the previous one. Every other subscription goes into one composite container, and
 * onCleared disposes both the container and the search.
 */
package com.alsabex.selfcare.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.discover.DiscoverEventModel
import app.discover.EventCard
import app.discover2.DiscoverEventMapper
import com.alsabex.api.model.account.DataScreenGroupModel
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import discover.liked.LikedEventsDataModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import logging.Logger2

class DiscoverEventsViewModel(
    private val repository: DiscoverRepository
) : ViewModel() {

    /**
     * Holds every subscription except the keyword search, and is cleared in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * The running keyword search, kept apart so cancelSearch can dispose just this one before a
     * new query starts.
     */
    private var searchObserver: Disposable? = null

    val likedEvents = MutableLiveData<LikedEventsDataModel>()
    val filteredPage = MutableLiveData<DataScreenPageModel>()
    val discoverEvents = MutableLiveData<DataScreenModel>()
    val discoverFilters = MutableLiveData<NewsFeedFilterModel>()
    val searchResults = MutableLiveData<List<DiscoverEventModel.Item>>()
    val searchError = MutableLiveData<Throwable>()

    init {
        // Runs once per view model. A null title becomes an empty string and a null list an empty
        // list, so observers always get a non-null model.
        val observer = repository.getLikedEvents()
            .subscribe(
                {
                    likedEvents.value = LikedEventsDataModel(
                        it.title ?: "",
                        DiscoverEventMapper.toDiscoverEventItems(
                            it.mDataScreenModelList ?: ArrayList()
                        )
                    )
                },
                {
                    Logger2.logThrowable(it)
                }
            )
        disposables.add(observer)
    }

    fun requestDiscoverEvents() {
        val obs = repository.getDiscoverEvents().subscribe(
            { discoverEvents.value = it },
            { Logger2.logThrowable(it) }
        )

        disposables.add(obs)
    }

    fun requestDiscoverFilters() {
        val obs = repository.getDiscoverFilters().subscribe(
            { discoverFilters.value = it },
            { Logger2.logThrowable(it) }
        )

        disposables.add(obs)
    }

    /**
     * requestId is passed back unchanged with the results, so the caller can match the results to
     * its request.
     */
    fun requestFilteredEvents(
        requestId: Int,
        queryMap: HashMap<String, String>,
        callBack: (Int, List<DiscoverEventItem>) -> Unit
    ) {
        val single = repository.getFilteredEvents(
            "fullscreen",
            queryMap
        ).subscribe(
            { pair ->
                pair.second?.let {
                    // Only the last element of the response list is read. The callback fires only
                    // when that element is a group with at least one child: [banner, group of 3]
                    // yields 3 items. An empty list, a null second value or a non-group last
                    // element produces no callback at all.
                    if (it.mDataScreenModelList.isNotEmpty()) {
                        val dataScreenModel = it.mDataScreenModelList.last()
                        if (dataScreenModel is DataScreenGroupModel) {
                            dataScreenModel.mDataScreenModelList?.let { groupList ->
                                if (groupList.size > 0) {
                                    val events = ArrayList<DiscoverEventItem>()
                                    events.addAll(
                                        DiscoverEventMapper.toDiscoverEventItems(groupList)
                                    )
                                    callBack.invoke(requestId, events)
                                }
                            }
                        }
                    }
                }
            },
            {
                Logger2.logE(it, "requestFilteredEvents() failed")
            }
        )

        disposables.add(single)
    }

    /**
     * When status is true the card is prepended at index 0 as a new item. When false, only the
     * first item with the same id is removed. Does nothing if liked events have not loaded yet.
     */
    fun toggleLikedEvent(event: EventCard, status: Boolean) {
        val likedEventsData = likedEvents.value
        likedEventsData?.let { likedEventsDataModel ->
            val id = event.id
            val likedEvents = likedEventsDataModel.likedEventsList
            if (status) {
                // The result of this check is not used; the event is always added
                likedEvents.all { it.id == id }
                likedEvents.add(
                    index = 0,
                    element = DiscoverEventItem(
                        event.id,
                        "event",
                        "",
                        event.imageBg,
                        event.deepLink,
                        event.title,
                        event.dateString,
                        "",
                        "",
                        0,
                        event.isLiked,
                        "",
                        "",
                        "",
                        "",
                        false,
                        false,
                        null
                    )
                )
            } else {
                val index = likedEvents.indexOfFirst { it.id == id }
                if (index > -1) {
                    likedEvents.removeAt(index)
                }
            }
        }
        // This is the LiveData field, not the list above; setting the edited model again notifies
        // observers.
        likedEvents.value = likedEventsData
    }

    fun getArticlesWithKeyword(query: CharSequence?) {
        // A null query does nothing and leaves any running search in place.
        query?.let { queryStr ->
            cancelSearch()

            searchObserver =
                repository
                    .searchDiscoverArticles(queryStr.toString())
                    .subscribe(
                        { list ->
                            searchResults.value = list
                        },
                        { e ->
                            searchError.value = e
                        }
                    )
        }
    }

    fun cancelSearch() {
        // Before the first search searchObserver is null, and null compares unequal to false, so
        // nothing is logged or disposed.
        if (searchObserver?.isDisposed == false) {
            Logger2.logI("Cancelling previous search")
            searchObserver?.dispose()
        }
    }

    fun redeemDailyPackReward(reward: String) {
        // Success is ignored and failures are only logged.
        repository.removeArticleAction(reward, ArticleActionType.redeem).subscribe(
            Functions.EMPTY_ACTION,
            { Logger2.logThrowable(it) }
        )
    }

    override fun onCleared() {
        // Disposes every held subscription.
        disposables.clear()
        searchObserver?.dispose()
    }
}
