/*
 * Shows a list screen of discover events that the user can narrow through a filter page, keeping
 * the active filters in a string-to-string map. The map is filled from the fragment arguments and
 * then drives both the filter icon and the repository request in loadDiscoverEvents. The filter
 * page is opened as a fragment whose target is this one. Its result comes back through
 * onActivityResult, which swaps in the returned extras as arguments and repeats the same
 * read-then-load sequence. Repository subscriptions are held in one composite, which is cleared
 * when the view or the fragment is destroyed.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.container.NclFeedContainer
import instrumentation2.ClickStreamTracker
import io.reactivex.internal.observers.ConsumerSingleObserver
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dashboard.views.ListFragment

class NCLEventDiscoverFragment : ListFragment() {
    companion object {
        const val defaultIndex = 0
    }

    lateinit var viewHolder: ViewHolder
    var container: NclFeedContainer? = null
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity and shared with
     * other fragments in it.
     */
    val discoverViewModel: DiscoverEventsViewModel by sharedViewModel()
    var navigator: FragmentNavigator? = null
    val discoverRepository: DiscoverRepository by inject()
    val appPreferences: UserGuide by inject()
    /**
     * Maps each filter key to comma-separated values. readFilterArguments replaces it wholesale,
     * and openFilter hands it by reference to the filter page.
     */
    private var filterMap: HashMap<String, String> = hashMapOf()
    val backgroundColor = R.color.white
    /**
     * Holds the observers of in-flight repository calls; clear disposes them but leaves the
     * composite usable for later loads.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun getFragmentTag(): String =
        "NCLEventDiscoverFrag"

    override fun getScreenTitle() = "Event Discover"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement FragmentNavigator, in which case openFilter
        // opens nothing.
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.ncl_fragment_discover, container, false)

        // viewHolder is lateinit and set only here, so loadDiscoverEvents must not run before
        // onCreateView.
        viewHolder = ViewHolder(root).apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            closeButton.setOnClickListener {
                activity?.finish()
            }

            // The filter, select-filter and settings buttons all open the same filter page.
            filterButton.setOnClickListener { openFilter() }

            selectFilterButton.setOnClickListener {
                openFilter()
            }

            settingsButton.setOnClickListener {
                openFilter()
            }
        }
        return root
    }

    /**
     * filterMap must already be read, since both the icon and the request type are computed from
     * it.
     */
    fun loadDiscoverEvents() {
        viewHolder.progressLayout.visibility = View.VISIBLE
        // Each comma separated value of a filter entry counts as one applied filter
        var filterAppliedCount = 0
        filterMap.entries.forEach {
            // Splitting an empty value still yields one element, so such an entry counts as one
            // filter; for {"date":"today,tomorrow","exclusive":"yes"} the count is 3.
            filterAppliedCount += it.value.split(",").size
        }
        if (filterAppliedCount > 0) {
            viewHolder.filterIcon.setImageResource(R.drawable.ic_filter_active)
        } else if (!appPreferences.getBoolean("nontelco_discover_filter_badge")) {
            viewHolder.filterIcon.setImageResource(R.drawable.ic_filter_newbadge)
        } else {
            viewHolder.filterIcon.setImageResource(R.drawable.ic_filter_default)
        }
        // Only the date and exclusive keys switch to the filtered request; a category-only map
        // still sends "discover" together with the map.
        val requestType = if (filterMap.containsKey("date") || filterMap.containsKey("exclusive")) {
            "filtered"
        } else {
            "discover"
        }
        // The observer is itself a Disposable, which is why it is added to disposables after
        // subscribing instead of keeping a value returned by subscribe.
        val observer = ConsumerSingleObserver<Pair<Int, DataScreenPageModel?>>({ (responseCode, result) ->
            if (result != null) {
                viewHolder.progressLayout.visibility = View.GONE
                // The page update is posted 200 ms later on the handler rather than applied inside
                // the callback.
                handler.postDelayed(DataScreenUpdateTask(this, result), 200L)
            } else if (isAdded && context is Activity) {
                showError(responseCode, null)
            }
        }, {
            timber.log.Timber.e(it, "getFilteredEvents() failed")
            viewHolder.progressLayout.visibility = View.GONE
        })
        discoverRepository.getFilteredEvents(requestType, filterMap).subscribe(observer)
        disposables.add(observer)
    }

    fun openFilter() {
        // Storing true here retires the new-badge icon for later loads.
        appPreferences.putBoolean("nontelco_discover_filter_badge", true)
        val arguments = Bundle().apply {
            putSerializable("ncl_discover_filter_key", filterMap)
        }
        // 10010 is the filter page; its result comes back with request code 43981
        (navigator?.createFragment(10010, arguments, false))?.apply {
            // Routes the filter page's result back to onActivityResult under this request code.
            setTargetFragment(this@NCLEventDiscoverFragment, 43981)
        }
    }

    fun readFilterArguments() {
        arguments?.apply {
            // Falls back to an empty map when the key is absent or the value is not a HashMap; if
            // arguments itself is null, the current map is kept.
            filterMap = (getSerializable("ncl_discover_filter_key") as? HashMap<String, String>)
                    ?: hashMapOf()
            val categoryKey = getString("feed_filter_category") ?: ""
            val categoryValue = getString("feed_filter_id") ?: ""

            // Both values must be non-empty; for example, category "genre" with id "12" adds or
            // overwrites filterMap["genre"] = "12".
            if (categoryKey.isNotEmpty() && categoryValue.isNotEmpty()) {
                filterMap[categoryKey] = categoryValue
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            43981 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The result extras replace the arguments so that readFilterArguments picks up
                    // the returned filters; a null data intent leaves arguments null and filterMap
                    // unchanged.
                    arguments = data?.extras
                    readFilterArguments()
                    loadDiscoverEvents()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readFilterArguments()
        loadDiscoverEvents()
        // Reports the view-loaded event once per view creation.
        ClickStreamTracker.track("1a141feb-27d0-4cbe-a531-1194ba7bad5b", ViewIdentifierType.uuid, null,
                UserAction.viewLoaded, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing when the view goes away keeps pending callbacks from touching the old
        // viewHolder's views.
        disposables.clear()
    }

    /**
     * Looks up each view of ncl_fragment_discover once; a missing id fails at construction because
     * every property has a non-null type.
     */
    class ViewHolder(view: View) {
        val headerContainer: View = view.findViewById(R.id.ncl_fragment_discover_header_container)
        private val headerText: TextView = view.findViewById(R.id.ncl_fragment_discover_header_text)
        val headerOptionsContainer: LinearLayout = view.findViewById(R.id.ncl_fragment_discover_options_container)
        val closeButtonContainer: View = view.findViewById(R.id.ncl_fragment_discover_close_button_container)
        val closeButton: View = view.findViewById(R.id.ncl_fragment_discover_close_button)
        val filterButton: View = view.findViewById(R.id.ncl_fragment_discover_filter_button)
        val filterIcon: ImageView = view.findViewById(R.id.ncl_fragment_discover_filter_icon)
        val settingsButton: View = view.findViewById(R.id.ncl_fragment_discover_settings_button)
        val progressLayout: View = view.findViewById(R.id.ncl_fragment_discover_progress_layout)
        val recyclerView: RecyclerView = view.findViewById(R.id.ncl_fragment_discover_recyclerview)
        val noResultsView: View = view.findViewById(R.id.ncl_fragment_discover_noresults)
        private val noResultsImage: ImageView = view.findViewById(R.id.ncl_fragment_discover_noresults_image)
        private val noResultsTitle: TextView = view.findViewById(R.id.ncl_fragment_discover_noresults_title)
        private val noResultsSubtitle: TextView = view.findViewById(R.id.ncl_fragment_discover_noresults_subtitle)
        val selectFilterButton: TextView = view.findViewById(R.id.ncl_fragment_discover_select_filter_button)
        val onboardingOverlay: ViewGroup = view.findViewById(R.id.ncl_fragment_discover_onboarding_overlay)
        val onboardingFilter: View = view.findViewById(R.id.ncl_fragment_discover_onboarding_filter)
        val onboardingLike: View = view.findViewById(R.id.ncl_fragment_discover_onboarding_like)
    }
}
