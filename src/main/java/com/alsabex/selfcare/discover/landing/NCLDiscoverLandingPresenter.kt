/*
 * Drives the discover landing screen by turning screen and adapter events into navigation by
 * fragment type code, click-stream tracking, like or share actions sent to the repository, and
 * view model requests. It also loads feed pages from the API into the view. All Rx subscriptions
 * it starts go into one CompositeDisposable that onDestroy disposes, and anything added afterwards
 * is disposed at once.
 */
package com.alsabex.selfcare.discover.landing

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.core.repository.FunctionDispatcher
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedEvents
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import app.discover.api.DiscoverApi
import io.reactivex.disposables.CompositeDisposable
import app.discover.EventCard
import instrumentation2.ClickStreamTracker
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleMap
import discover.liked.LikedEventsDataModel
import mainthread.MainSchedulers
import app.discover.feed.FeedResponseMapper
import navigation.FragmentNavigator
import schedulers.IoSchedulers

class NCLDiscoverLandingPresenter(
    val view: DiscoverLandingView,
    private val feedApi: DiscoverApi,
    private val viewModel: DiscoverEventsViewModel,
    private val repository: DiscoverRepository
) : DiscoverLandingPresenter {

    private val disposables = CompositeDisposable()

    init {
        view.setPresenter(this)
    }

    /**
     * Each tracked navigation sends its own view id with a shared context id list, then opens the
     * fragment type.
     */
    override fun openEventDetail(navigator: FragmentNavigator) {
        ClickStreamTracker.track(
            "188b1354-f2d7-49dc-8930-c4f8a5755d12",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            listOf("7e90c885-0b64-44e2-8d29-521ae496889b")
        )
        navigator.createFragmentByType(10012, false)
    }

    override fun openEventLink(
        navigator: FragmentNavigator,
        item: String,
        section: String
    ) {
        navigator.openAction(item, null)
    }

    override fun openShareScreen(navigator: FragmentNavigator) {
        ClickStreamTracker.track(
            "d3d89df6-87da-4fc3-8f0e-4b163b9ed479",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            listOf("7e90c885-0b64-44e2-8d29-521ae496889b")
        )
        navigator.createFragmentByType(10030, false)
    }

    override fun openLoginScreen(navigator: FragmentNavigator) {
        ClickStreamTracker.track(
            "c9b719ca-783b-4998-a655-eeedee04d2d8",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            listOf("7e90c885-0b64-44e2-8d29-521ae496889b")
        )
        navigator.createFragmentByType(10008, false)
    }

    override fun openEventActions(
        navigator: FragmentNavigator,
        item: DiscoverEventItem
    ) {
        // The request is subscribed with no handlers; the disposable is kept only so onDestroy can
        // cancel the share request.
        disposables.add(
            repository
                .addArticleAction(item.id, ArticleActionType.share)
                .subscribe()
        )
    }

    override fun openSubscriptionScreen(navigator: FragmentNavigator) {
        navigator.createFragmentByType(10028, false)
    }

    override fun onLoadRetry() {
        viewModel.requestDiscoverFilters()
        // view must also be a LifecycleOwner or this cast throws. Observers attached by earlier
        // retries are removed before the new one registers.
        viewModel.discoverFilters.removeObservers(view as LifecycleOwner)
        viewModel.discoverFilters.observe(view as LifecycleOwner, ViewObserver(0, this))
    }

    override fun getFilteredEvents(
        position: Int,
        params: HashMap<String, String>
    ) {
        // The view model answers through the lambda with a size and events, which are passed
        // unchanged to the view.
        viewModel.requestFilteredEvents(position, params) { size, events ->
            view.showEventsPage(size, events)
        }
    }

    override fun onRefresh() {
    }

    override fun openPlanScreen(navigator: FragmentNavigator, event: EventCard, like: Boolean) {
        val type = if (like) ArticleActionType.like else ArticleActionType.unlike
        // The like or unlike request and the local liked-events update run independently. The view
        // model is updated without waiting, and a failed request leaves it as set.
        val disposable = repository.addArticleAction(
            event.id,
            type
        ).subscribe()
        disposables.add(disposable)

        viewModel.toggleLikedEvent(event, like)
    }

    override fun trackAnalytics(
        navigator: FragmentNavigator,
        params: HashMap<String, String>
    ) {
        val bundle = Bundle()
        // HashMap is Serializable, so fragment type 10008 gets the whole filter map under this
        // key.
        bundle.putSerializable("ncl_discover_filter_key", params)
        navigator.createFragment(10008, bundle, false)
    }

    override fun getFeedEvents(page: Int) {
        // The chain is built by hand: the API call runs on the IO scheduler, results move to the
        // main thread, and FeedResponseMapper converts them before the observer sees them.
        val subscribed = feedApi.getFeed(page).subscribeOn(IoSchedulers.io())
        val observed = SingleObserveOn(subscribed, MainSchedulers.mainThread())
        val mapped = SingleMap(observed, FeedResponseMapper())
        // ConsumerSingleObserver takes the success handler first and the error handler second;
        // errors go to view.showError.
        val observer = ConsumerSingleObserver(
            FunctionDispatcher({ events: DiscoverFeedEvents? ->
                if (events != null) {
                    val canLoadMore = view.canLoadMore()
                    val data = events.feedEventItems
                    // When the view says no more pages can load, curated components are dropped.
                    // removeAll edits the list inside events, so showFeedEvents gets the filtered
                    // list.
                    if (!canLoadMore) {
                        data.removeAll { it.type == ComponentType.CURATED }
                    }
                    view.showFeedEvents(events)
                    // Each loaded page must contain a LIKE component, or first throws inside the
                    // success handler after the feed is already shown. Its title, or an empty
                    // string, and its items become the liked events.
                    data.first { it.type == ComponentType.LIKE }.run {
                        viewModel.likedEvents.value = LikedEventsDataModel(
                            metadata?.title ?: "",
                            discoverEventItems
                        )
                    }
                }
            }, 0),
            FunctionDispatcher({ t: Throwable -> view.showError(t) }, 1)
        )
        mapped.subscribe(observer)
        // The observer is itself the disposable, so adding it lets onDestroy cancel an in-flight
        // page request.
        disposables.add(observer)
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun start() {
    }

    override fun stop() {
    }
}
