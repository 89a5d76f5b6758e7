/*
 * Shows the full list of events in a vertical RecyclerView and reports what the user does with
 * them. onViewCreated wires a HorizontalEventAdapter to the listener below, asks
 * SoltaviaAllEventsViewModel to refresh and pushes each events emission into the adapter. Likes,
 * unlikes and displayed items are each posted through the view model's repository, with their
 * subscriptions held in its disposables. Likes are also mirrored into the activity-shared
 * DiscoverEventsViewModel, and filter picks go to the FragmentNavigator host if there is one.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.EventCard
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.HorizontalEventAdapter
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SoltaviaAllEventsViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import navigation.FragmentNavigator
import netflix.DiscoverEventListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SoltaviaAllEventsFragment : MVVMBaseFragment() {

    override val viewModel: SoltaviaAllEventsViewModel by viewModel()
    /**
     * Obtained from the host activity's Koin scope, so other fragments that share it see the like
     * toggles.
     */
    private val discoverViewModel: DiscoverEventsViewModel by sharedViewModel()

    private lateinit var rvData: RecyclerView
    lateinit var eventsAdapter: HorizontalEventAdapter
    private lateinit var _toolbar: Toolbar

    /**
     * Null when the host activity is not a FragmentNavigator; filter selections are then dropped.
     */
    private var navigator: FragmentNavigator? = null

    override fun getFragmentTag(): String =
        "SoltaviaAllEventsFrag"
    override fun getScreenTitle(): String =
        "SoltaviaAllEventsFrag"

    private val eventListener: DiscoverEventListener = object : DiscoverEventListener {
        override fun onSeeAllClick() {
        }

        override fun onItemClick(event: DiscoverEventItem, isLike: Boolean, itemPosition: Int, containerPosition: Int) {
            val eventItem = EventCard(
                event.id,
                event.imageUrl, event.deeplink, event.title, event.date, event.isLiked
            )
            // isLike picks the reported action: true sends like and false sends unlike.
            val action = if (isLike) ArticleActionType.like else ArticleActionType.unlike
            val disposable = viewModel.repository.addArticleAction(eventItem.id, action).subscribe()
            // Held by the view model's disposables, which ties the request's lifetime to the view
            // model.
            viewModel.disposables.add(disposable)
            discoverViewModel.toggleLikedEvent(eventItem, isLike)
        }

        override fun onFilterSelected(position: Int, filters: String, selectedOption: String) {
            navigator?.handleEvent(filters, null)
        }

        override fun onItemDisplayed(event: DiscoverEventItem, itemPosition: Int, containerPosition: Int) {
            // Every displayed item posts a share action for its id.
            val disposable = viewModel.repository.addArticleAction(event.id, ArticleActionType.share).subscribe()
            viewModel.disposables.add(disposable)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? leaves navigator null instead of throwing when the host has another type.
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_soltavia_all_events, container, false)
        rvData = view.findViewById(R.id.rvData)
        _toolbar = view.findViewById(R.id.toolbar)
        // The views are looked up on the inflated layout before it is passed to createContentView
        // along with the view model.
        return createContentView(
            inflater,
            view,
            container,
            viewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        viewModel.loaded.value = true
        viewModel.initialLoading.value = false
        rvData.layoutManager = LinearLayoutManager(requireContext())
        eventsAdapter = HorizontalEventAdapter(eventListener, null).apply {
            // Sets the adapter's position to NO_POSITION, which is 0.
            position = NO_POSITION
        }
        rvData.adapter = eventsAdapter
        viewModel.refresh(false)
        // Each events emission replaces the adapter's contents through updateList.
        viewModel.events.observe(viewLifecycleOwner) { eventsAdapter.updateList(it) }
    }

    companion object {
        const val NO_POSITION = 0
    }

}
