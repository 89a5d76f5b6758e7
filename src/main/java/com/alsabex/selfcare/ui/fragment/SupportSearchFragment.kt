/*
 * Runs a live help-article search while the user types. Text changes in the search bar are pushed
 * into an RxJava Observable, debounced by 300 ms and filtered to non-empty strings. Each query
 * that gets through is sent to the Zendesk help center with the user's type as the label filter,
 * and results and errors come back through SearchResultConsumer and DispatchingRunnable bound to
 * this fragment. The SupportHelpList adapter shows the articles, and the text listener also drives
 * the progress bar and clears the list when the bar is emptied. The subscription is created in
 * onViewCreated and disposed in onDestroyView.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogOptionClickListener
import com.alsabex.selfcare.ui.support.SupportHelpList
import com.alsabex.selfcare.util.setOnTextChangedListener
import app.zendesk.support.SearchCallback
import app.zendesk.support.ZendeskRegistry
import com.alsabex.selfcare.discover.search.ClearButtonTouchListener as SearchBarTouchListener
import com.alsabex.selfcare.ui.fragment.ArticleOpenListener as SearchCallbacks
import com.alsabex.selfcare.ui.fragment.DispatchingRunnable as SearchErrorConsumer
import com.alsabex.selfcare.ui.fragment.SearchResultsConsumer as SearchResultConsumer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import help.tracking.HelpTracker
import zendesk.support.HelpCenterProvider
import zendesk.support.HelpCenterSearch
import zendesk.support.Support

class SupportSearchFragment : BaseFragment(){

    val supportRepository by inject<HelpTracker>()
    private val credentialsPreferences by inject<CredentialsPreferences>()

    private lateinit var supportSearchCancel: TextView
    private lateinit var supportSearchBar: EditText
    lateinit var searchProgress: ProgressBar
    private lateinit var searchListContainer: FrameLayout

    /**
     * Nullable, so the static text listener reaches it through safe calls; it is set in
     * onViewCreated before the text listener is attached.
     */
    var searchAdapter: SupportHelpList? = null

    /**
     * Holds the search subscription so onDestroyView can end it.
     */
    private var searchDisposable: Disposable? = null

    override fun getFragmentTag(): String {
        return javaClass.simpleName
    }

    override fun getScreenTitle(): String {
        return javaClass.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_support_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supportSearchCancel = view.findViewById(R.id.support_search_cancel)
        supportSearchBar = view.findViewById(R.id.support_search_bar)
        searchProgress = view.findViewById(R.id.search_progress)
        searchListContainer = view.findViewById(R.id.search_list_container)

        // The adapter is created before the search stream is subscribed, so the text listener
        // finds it set.
        searchAdapter = SupportHelpList(requireActivity(),SearchCallbacks(this))
        searchListContainer.addView(searchAdapter!!.createView(null, layoutInflater, null))

        supportSearchCancel.setOnClickListener(DialogOptionClickListener(6, this))
        // Requesting focus here and forcing the soft input at the end opens the keyboard when the
        // screen appears.
        supportSearchBar.requestFocus()

        // Observable.create runs its block only on subscribe, so the text listener is attached
        // when subscribe is called below.
        val searchObservable = Observable.create<String> { emitter ->
            bindSearchTextListener(supportSearchBar, this, emitter)
        }
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }

        // No observeOn is applied, so each query runs on the thread that debounce emits on, which
        // is RxJava's computation scheduler by default.
        searchDisposable = searchObservable.subscribe { text ->
            val zendeskSupport = ZendeskRegistry.zendeskSupport
            val userType = credentialsPreferences.userType
            val onSuccess = SearchResultConsumer(this)
            val onError = SearchErrorConsumer(this, 0)
            // updateIdentity() runs before the initialization check, so the check sees the state
            // updateIdentity() leaves.
            zendeskSupport.updateIdentity()
            val support = Support.INSTANCE
            // Throws IllegalArgumentException with this message when Support has not been
            // initialized.
            require(support.isInitialized) { "Call init() first from CirclesZendesk!" }
            val provider: HelpCenterProvider? = support.provider()?.helpCenterProvider()
            // Articles are filtered by the user's type through the label names
            val search = HelpCenterSearch.Builder().withQuery(text).withLabelNames(userType).build()
            // If Support has no provider, the safe calls skip the search entirely.
            provider?.searchArticles(search, SearchCallback(onSuccess, onError))
        }
        supportSearchBar.setOnTouchListener(SearchBarTouchListener())
        supportSearchBar.setOnEditorActionListener(SearchEditorActionListener(this, supportSearchBar))
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun onDestroyView() {
        // Disposing ends the debounced stream, so a pending query does not start a search after
        // the view is gone; nulling the field lets a new view build a fresh subscription.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Called from inside Observable.create, so each text change becomes an emission on that
         * stream.
         */
        fun bindSearchTextListener(
            searchBar: EditText,
            searchFragment: SupportSearchFragment,
            emitter: ObservableEmitter<String>
        ) {
            searchBar.setOnTextChangedListener(
                { charSequence, start, before, count ->
                    if(charSequence == null || charSequence.isEmpty()) {
                        searchFragment.searchProgress.visibility = View.GONE
                        searchFragment.searchAdapter?.setArticles(emptyList())
                        emitter.onNext("")
                    }
                    else {
                        // Progress appears on every non-empty keystroke, before the 300 ms
                        // debounce has passed.
                        searchFragment.searchProgress.visibility = View.VISIBLE
                        emitter.onNext(charSequence.toString())
                    }
                })
        }
    }
}
