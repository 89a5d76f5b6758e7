/*
 * Shows one curated collection: a header with image, title, curator name and description, and a
 * vertical list of its events. onAttach keeps the context and, when the host implements
 * FragmentNavigator, a navigator. onViewCreated binds the views, logs a view-loaded event,
 * subscribes to the repository's curated articles and builds the adapter. The adapter's listener
 * sends like or unlike actions to the repository, mirrors the change into the activity-shared
 * events view model and forwards filter taps to the navigator. Every subscription goes into one
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.EventCard
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.fragment.BaseFragment
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import netflix.DiscoverEventListener
import ui.discover.events.DiscoverEventAdapter
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NCLCuratedEventsFragment : BaseFragment() {
  private val disposables = CompositeDisposable()
  private val eventsViewModel: DiscoverEventsViewModel by sharedViewModel()
  private val discoverRepository: DiscoverRepository by inject()

  /**
   * Bound to the current view each time it is created in onViewCreated.
   */
  private lateinit var curatedEventImageView: ImageView
  private lateinit var curatorTitleView: TextView
  private lateinit var curatorNameView: TextView
  private lateinit var curatorDescriptionView: TextView

  /**
   * Stays null when the host context does not implement FragmentNavigator, and then filter taps do
   * nothing.
   */
  private var listener: FragmentNavigator? = null

  /**
   * Set in onAttach from requireContext() and used only as the context for the Glide request
   * manager.
   */
  private lateinit var appContext: Context

  override fun getScreenTitle(): String = "Non Circles - Curated Events"

  override fun getFragmentTag(): String? = "NCLCuratedEventsFrag"

  private lateinit var eventsCuratedAdapter: DiscoverEventAdapter

  companion object {
    /**
     * Passed to the adapter constructor and assigned again to its position after the RecyclerView
     * is wired.
     */
    const val INITIAL_INDEX = 0
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    appContext = requireContext()
    if (context is FragmentNavigator) {
      listener = context
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.ncl_fragment_curated_event, container, false)
  }

  /**
   * Disposing here also ends any like or unlike requests still running.
   */
  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    curatedEventImageView = view.findViewById<ImageView>(R.id.ncl_fragment_curated_event_image)
    curatorTitleView = view.findViewById<TextView>(R.id.ncl_fragment_curated_event_title)
    curatorNameView = view.findViewById<TextView>(R.id.ncl_fragment_curated_event_curator_name)
    curatorDescriptionView = view.findViewById<TextView>(R.id.ncl_fragment_curated_event_description)

    // Runs on each view creation, so recreating the view logs another view-loaded event.
    ClickStreamTracker.track("4bc75778-3b93-4357-a44d-46ed4d6f0116", ViewIdentifierType.uuid, null, UserAction.viewLoaded, null)

    // On success the header and list are filled from one emitted item; on error the failure is
    // only logged and the views keep their layout defaults.
    disposables.add(discoverRepository.getCuratedArticles()
        .subscribe({ curatedEventsItem ->
          GlideUtils.getContextRequestManager(appContext).load(curatedEventsItem.iconImage)
              .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
              .into(curatedEventImageView)
          curatorTitleView.text = curatedEventsItem.title
          curatorNameView.text = curatedEventsItem.creatorName
          curatorDescriptionView.text = curatedEventsItem.description
          val curatedEventList = curatedEventsItem.curatedEventsList

          // Clearing before addAll replaces the list, so a second emission does not append
          // duplicates; notifyDataSetChanged then redraws every row.
          eventsCuratedAdapter.items.clear()
          eventsCuratedAdapter.items.addAll(curatedEventList)
          eventsCuratedAdapter.notifyDataSetChanged()
        }, { throwable: Throwable -> timber.log.Timber.e(throwable, "getCuratedEvents failed") }))

    eventsCuratedAdapter = DiscoverEventAdapter(object : DiscoverEventListener {
      override fun onItemClick(discoverEventItem: DiscoverEventItem, isLiked: Boolean, position: Int, count: Int) {
        // The result of the like or unlike request is not used; isLiked true sends like, false
        // sends unlike.
        disposables.add(discoverRepository
            .addArticleAction(discoverEventItem.id, if (isLiked) ArticleActionType.like else ArticleActionType.unlike)
            .subscribe())
        // The card takes isLiked from the item itself, while the tapped state goes to
        // toggleLikedEvent as a separate argument.
        val eventCard = EventCard(discoverEventItem.id, discoverEventItem.imageUrl, discoverEventItem.deeplink, discoverEventItem.title, discoverEventItem.date, discoverEventItem.isLiked)
        // The view model is shared with the activity, so other fragments using it see this change.
        eventsViewModel.toggleLikedEvent(eventCard, isLiked)
      }

      override fun onFilterSelected(tabId: Int, eventId: String, eventName: String) {
        // Only eventId is forwarded; tabId and eventName are not used.
        listener?.handleEvent(eventId, null)
      }

      override fun onItemDisplayed(discoverEventItem: DiscoverEventItem, position: Int, count: Int) {}
      override fun onSeeAllClick() {}
    }, INITIAL_INDEX)

    // Closing goes through the activity's back handling rather than removing this fragment
    // directly.
    view.findViewById<View>(R.id.ncl_fragment_curated_event_close_btn).setOnClickListener { requireActivity().onBackPressed() }

    view.findViewById<RecyclerView>(R.id.ncl_fragment_curated_event_recyclerview).run {
      layoutManager = LinearLayoutManager(context,
          RecyclerView.VERTICAL, false)
      adapter = eventsCuratedAdapter
    }

    // Resets the adapter to the first index and redraws, including when the view is recreated.
    eventsCuratedAdapter.position = INITIAL_INDEX
    eventsCuratedAdapter.notifyDataSetChanged()
  }
}
