/*
 * Shows the posts the user has liked, using the discover screen layout with its filter button,
 * options row and no-results subtitle hidden. onCreateView binds the views through ViewHolder.
 * onViewCreated then records a view event, shows the progress layout and subscribes to the
 * repository's like-action request. A non-null page hides the progress and is handed to
 * DataScreenRunnable after a 200 ms delay, a null page shows an error only while the context is a
 * live activity, and a failure is only logged. Subscriptions are held in disposables, which are
 * cleared with the view and disposed with the fragment.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.e0_2
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.views.ListFragment
import logger.Logger2
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.IndexedConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.container.NclFeedContainer
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NCLEventLikedFragment : ListFragment() {

  companion object {
    const val DEFAULT_VALUE = 0
  }


  override fun getScreenTitle() = "Liked Posts"
  override fun getFragmentTag() = "NCLEventLikedFrag"
  var navigator: FragmentNavigator? = null
  val viewModel: DiscoverEventsViewModel by sharedViewModel()
  private val instrumentation: DiscoverInstrumentation by inject()
  lateinit var viewHolder: ViewHolder
  val color = R.color.white
  var container: NclFeedContainer? = null
  /**
   * Set in onAttach. The response handler shows an error only when this is an Activity, so with
   * any other context a null page is dropped silently.
   */
  private var context: Context? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    this.context = context
    val activity = context
    // navigator stays null when the host does not implement FragmentNavigator.
    if (activity is FragmentNavigator) {
      navigator = activity
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.ncl_fragment_discover, container, false)
    this.viewHolder = ViewHolder(view)
    this.viewHolder.closeButton.setOnClickListener(ActionClickListener(4,this))
    this.viewHolder.headerText.text = getString(R.string.ncl_likedposts_header_text)
    // Only these three views are hidden here; noResultsView keeps whatever visibility the layout
    // gives it.
    this.viewHolder.optionsContainer.visibility = View.GONE
    this.viewHolder.selectFilterButton.visibility = View.GONE
    this.viewHolder.noResultsSubtitle.visibility = View.GONE
    return viewHolder.root
  }

  /**
   * Because onDestroy calls dispose, any observer added afterwards is disposed at once instead of
   * being kept.
   */
  val disposables = CompositeDisposable()
  val repository: DiscoverRepository by inject()

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear() disposes the current subscriptions but keeps the composite usable, so a later
    // onViewCreated can add new ones when the view is created again.
    disposables.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    instrumentation.trackSavedEventsView()
    // Only the non-null branch below hides this again, so after a null page or an error the
    // progress layout stays visible.
    viewHolder.progressLayout.visibility = View.VISIBLE
    val likedArticles = repository.requestEventActivityAction(ArticleActionType.like)
    // Results go to IndexedConsumer and errors go to TaggedCallback. The first value of the Pair
    // is the index that is passed on to showError.
    val observer = ConsumerSingleObserver<Pair<Int, DataScreenPageModel?>>(
      IndexedConsumer({ result ->
        val (index, response) = result as Pair<Int, DataScreenPageModel?>
        // A page is not bound at once. The runnable gets this fragment and the page, and handler
        // runs it 200 ms later.
        if (response != null) {
          viewHolder.progressLayout.visibility = View.GONE
          handler.postDelayed(
            DataScreenRunnable(this@NCLEventLikedFragment, response),
            200
          )
        } else if (context is Activity && !e0_2.isActivityGone(context as Activity)) showError(
          index,
          null
        )
      }, 5),
      TaggedCallback(5) { error: Any? -> Logger2.e(error as Throwable?, "getLikedEventArticles() failed") }
    )
    // Adding the observer lets onDestroyView cancel a request that is still running, so its
    // callbacks do not touch a view that has been destroyed.
    likedArticles.subscribe(observer)
    disposables.add(observer)
  }

  /**
   * A new ViewHolder is built on every onCreateView, so its references always belong to the view
   * that was just inflated.
   */
  class ViewHolder(val root: View) {
    val closeButton: View
    val progressLayout: View
    val recyclerView: RecyclerView
    val noResultsView: View
    val selectFilterButton: TextView
    val headerText: TextView
    val optionsContainer: LinearLayout
    val noResultsSubtitle: TextView

    init {
      this.closeButton = root.findViewById(R.id.ncl_fragment_discover_close_button)
      this.progressLayout = root.findViewById(R.id.ncl_fragment_discover_progress_layout)
      this.recyclerView = root.findViewById(R.id.ncl_fragment_discover_recyclerview)
      this.noResultsView = root.findViewById(R.id.ncl_fragment_discover_noresults)
      this.selectFilterButton = root.findViewById(R.id.ncl_fragment_discover_select_filter_button)
      this.headerText = root.findViewById(R.id.ncl_fragment_discover_header_text)
      this.optionsContainer = root.findViewById(R.id.ncl_fragment_discover_options_container)
      this.noResultsSubtitle = root.findViewById(R.id.ncl_fragment_discover_noresults_subtitle)
    }
  }
}
