/*
 * Runs a keyword search over discover events and shows the matches in a list. onCreateView looks
 * up the views, and onViewCreated must run after it because it wires the adapter, the listeners
 * and both view-model observers onto those lateinit fields. Typing sends each non-empty query to
 * the view model and turns on the busy indicator. Results and errors arrive on separate streams,
 * update the list or the no-results view, and turn the indicator off. Tapping an item hands its
 * deeplink to the hosting activity when that activity is a FragmentNavigator.
 */
package com.alsabex.selfcare.discover.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.discover.DiscoverEventModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.setOnTextChangedListener
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

class DiscoverSearchFragment : BaseFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: DiscoverSearchAdapter
    private var listener: FragmentNavigator? = null

    /**
     * Reference to search bar.
     */
    private lateinit var etSearch: EditText

    /**
     * Reference to cancel search button.
     */
    private lateinit var btnCancel: TextView

    /**
     * Reference to layout encapsulating refresh controls.
     */
    private lateinit var srlRefresh: SwipeRefreshLayout

    /**
     * Reference to layout encapsulating no results error message.
     */
    lateinit var noResultsView: View

    /**
     * Search viewModel
     */
    private val viewModel: DiscoverEventsViewModel by inject()

    override fun getFragmentTag(): String = "DiscoverSearchFrag"

    override fun getScreenTitle(): String = "Discover Search"

    /**
     * Sets the loading/refreshing/busy state of this view
     */
    fun setLoading(loading: Boolean) {
        // Both flags change together, so the swipe layout is usable only while busy, and
        // setLoading(false) stops the spinner and disables the layout again.
        srlRefresh.isRefreshing = loading
        srlRefresh.isEnabled = loading
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement FragmentNavigator; item taps then only hide the
        // keyboard.
        listener = context as? FragmentNavigator
    }

    /**
     * Creates views for this fragment
     *
     * @return [View] root view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.ncl_fragment_discover_search, container, false)
        recyclerView = view.findViewById(R.id.ncl_search_data)
        etSearch = view.findViewById(R.id.ncl_search_bar)
        btnCancel = view.findViewById(R.id.ncl_search_cancel)
        srlRefresh = view.findViewById(R.id.ncl_search_srl)

        // pull to refresh stays off; the indicator is only shown while a search runs
        srlRefresh.isEnabled = false

        noResultsView = view.findViewById(R.id.noResultsLayout)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ClickStreamTracker.track(
            "eb91fe32-b97b-4d99-98c5-32e7e159309e",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )

        adapter = DiscoverSearchAdapter(::onItemClick)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Fires on every text change: typing "ab" searches for "a" and then for "ab", while
        // clearing the field cancels the search and empties the list.
        etSearch.setOnTextChangedListener { query, _, _, _ ->
            if (query.isNullOrEmpty()) {
                viewModel.cancelSearch()
                adapter.items = emptyList()
                adapter.notifyDataSetChanged()
                setLoading(false)
            } else {
                setLoading(true)
                viewModel.getArticlesWithKeyword(query)
            }
        }

        // Results and errors come on separate streams; a result list shows the list again.
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            adapter.items = result.toList()
            adapter.notifyDataSetChanged()
            hideError()

            setLoading(false)
        }


        // Only visibility changes here, so the old items stay in the adapter until the next result
        // or an empty query replaces them.
        viewModel.searchError.observe(viewLifecycleOwner) {
            showError(it)
            setLoading(false)
        }

        etSearch.setOnTouchListener(ClearButtonTouchListener())

        // Given the root view, the listener hides the keyboard on the search action without
        // starting a search itself.
        etSearch.setOnEditorActionListener(SearchEditorActionListener(view))

        btnCancel.setOnClickListener { backClick(view) }
    }

    /**
     * Items without a deeplink do nothing except close the keyboard.
     */
    private fun onItemClick(item: DiscoverEventModel.Item, @Suppress("UNUSED_PARAMETER") position: Int) {
        item.deeplink?.let { listener?.handleEvent(it, null) }
        ViewUtils.hideKeyboard(requireView())
    }

    /**
     * The error is ignored, so every failure shows the same no-results view.
     */
    private fun showError(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {
        noResultsView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    /**
     * The cancel button closes the keyboard and leaves the search screen.
     */
    private fun backClick(view: View) {
        ViewUtils.hideKeyboard(view)
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }

    private fun hideError() {
        noResultsView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    companion object {
        const val fragmentId: Int = 0
    }
}
