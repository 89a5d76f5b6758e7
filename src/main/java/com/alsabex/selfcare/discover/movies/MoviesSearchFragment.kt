/*
 * A movie search screen: text typed into the search field starts searches through a view model
 * injected by Koin, and results and errors come back through observers bound to the view
 * lifecycle. showState moves the screen between four visibility states. Tapping a grid item sends
 * a click event and asks the host FragmentNavigator to open another fragment, passing the movie
 * and its shared-element transition. The lateinit views must be assigned in onViewCreated before
 * showState or any listener runs.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.movies.search.MovieSearchAdapter
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.movies.search.SearchScreenState
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.setOnTextChangedListener
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject

class MoviesSearchFragment : BaseFragment() {

    /**
     * This stays null when the host context does not implement FragmentNavigator, and then item
     * clicks send their tracking event but do not navigate.
     */
    private var navigator: FragmentNavigator? = null

    private val viewModel: MoviesDiscoverViewModel by inject()

    override fun getFragmentTag() = "MoviesSearchFragment"

    override fun getScreenTitle() = "Discover Movies Search"

    lateinit var movieSearchET: EditText

    private lateinit var closeLayout: ImageButton

    private lateinit var movieSearchSrl: SwipeRefreshLayout
    private lateinit var movieSearchList: RecyclerView

    private lateinit var noResultsLayout: LinearLayout

    var adapter: MovieSearchAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_movie_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickStreamTracker.track(
            "0d8a9832-9671-11e9-bc42-526af7764f64",
            ViewIdentifierType.movies,
            null,
            UserAction.viewLoaded,
            null
        )

        movieSearchET = view.findViewById(R.id.movieSearchET)
        movieSearchSrl = view.findViewById(R.id.movieSearchSrl)
        closeLayout = view.findViewById(R.id.closeLayout)
        movieSearchList = view.findViewById(R.id.movieSearchList)
        noResultsLayout = view.findViewById(R.id.noResultsLayout)

        // showState reads the lateinit views, so it must run after the findViewById calls above;
        // run earlier, it would throw UninitializedPropertyAccessException.
        showState(SearchScreenState.INIT)

        adapter = MovieSearchAdapter(::onItemClick)
        movieSearchList.layoutManager = GridLayoutManager(context, DEFAULT_COLUMNS)
        movieSearchList.adapter = adapter

        // Text of two or more characters starts a search. For example, "ab" shows LOADING and
        // fetches "ab", while "a" or empty text returns to INIT, cancels the pending search and
        // clears the grid.
        movieSearchET.setOnTextChangedListener { s, _, _, _ ->
            if (!s.isNullOrEmpty() && s.length > 1) {
                if (s.length > 1) {
                    showState(SearchScreenState.LOADING)
                    ClickStreamTracker.sendTracked(
                        movieSearchET.text.toString(),
                        ViewIdentifierType.movies,
                        null,
                        UserAction.searchRequest,
                        arrayListOf("0d8a9832-9671-11e9-bc42-526af7764f64"),
                        null
                    )
                    viewModel.fetchMovieSearchResults(s.toString())
                }
            } else {
                showState(SearchScreenState.INIT)
                viewModel.cancelPreviousSearch()
                // Clearing the adapter's list stops results from an older query staying on screen
                // after the field is emptied.
                adapter?.let {
                    it.results.clear()
                    it.notifyDataSetChanged()
                }
            }
        }

        movieSearchET.setOnTouchListener(SearchClearTouchListener())
        movieSearchET.setOnEditorActionListener(SearchEditorActionListener(this))
        ViewUtils.showKeyboard(movieSearchET)
        closeLayout.setOnClickListener { requireFragmentManager().popBackStack() }
        // Because the observers are bound to viewLifecycleOwner, they are removed when the view is
        // destroyed, even though the view model lives longer.
        viewModel.searchResults.observe(viewLifecycleOwner, DiscoverScreenObserver(0, this))
        // An error shows its message in a dismissible dialog and then switches to ERROR, which
        // hides the list and shows the no-results layout.
        viewModel.searchError.observe(viewLifecycleOwner, Observer { message ->
            AlertDialog.Builder(requireContext()).setMessage(message.message).setNegativeButton(
                R.string.ok
            ) { dialog, _ -> dialog.dismiss() }?.create()?.show()
            showState(SearchScreenState.ERROR)
        })
        // Pull-to-refresh is turned off, so the layout only shows its refresh spinner while a
        // search is loading.
        movieSearchSrl.isEnabled = false

        // Setting the text fires the listener registered above, so a "query" argument of two or
        // more characters starts a search at once.
        arguments?.let {
            movieSearchET.setText(it.getString("query"))
        }
    }

    private fun onItemClick(movie: MovieSearchResult.SearchedMovie, transition: MovieTransition?, additionalViews: Map<String, View>?, position: Int) {
        // Row and column are reported 1-based. For example, with two columns, position 5 gives
        // column 5 % 2 = 1, sent as 2, and row 5 / 2 + 1 = 3.
        val columnPosition = position % DEFAULT_COLUMNS
        val rowPosition = (position / DEFAULT_COLUMNS) + 1

        ViewUtils.hideKeyboard(view)
        ClickStreamTracker.sendTracked(
            "a26021ff-a0b6-4aaa-8f94-217ede4fe668",
            ViewIdentifierType.movies,
            null,
            UserAction.click,
            arrayListOf("0d8a9832-9671-11e9-bc42-526af7764f64"),
            mapOf(
                "movieContentId" to movie.id,
                "searchPhrase" to movieSearchET.text.toString(),
                "positionRow" to rowPosition,
                "positionColumn" to columnPosition + 1
            )
        )
        // The bundle carries the movie's id, title, poster URL and the parcelable transition model
        // for the fragment that opens next.
        val args = Bundle().apply {
            putString("movie_id", movie.id)
            putString("movie_name", movie.title)
            putString("movie_poster_url", movie.posterUrl)
            putParcelable("shared_elements_model", transition)
        }
        navigator?.createFragmentWithSharedViews(
            10037,
            false,
            args,
            additionalViews,
            "MoviesSearchFragment"
        )
    }

    /**
     * Only LOADING and SHOWING change the spinner's refreshing flag. INIT hides both layouts, and
     * ERROR shows only the no-results layout.
     */
    fun showState(state: SearchScreenState) {
        when (state) {
            SearchScreenState.INIT -> {
                noResultsLayout.visibility = View.GONE
                movieSearchSrl.visibility = View.GONE
            }
            SearchScreenState.LOADING -> {
                noResultsLayout.visibility = View.GONE
                movieSearchSrl.visibility = View.VISIBLE
                movieSearchSrl.isRefreshing = true
            }
            SearchScreenState.SHOWING -> {
                noResultsLayout.visibility = View.GONE
                movieSearchSrl.visibility = View.VISIBLE
                movieSearchSrl.isRefreshing = false
            }
            SearchScreenState.ERROR -> {
                noResultsLayout.visibility = View.VISIBLE
                movieSearchSrl.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Sets the grid's span count and the divisor for the row and column sent on each click.
         */
        private const val DEFAULT_COLUMNS = 2
    }

}
