/*
 * Displays, in a RecyclerView, the quilt widgets that QuiltViewModel loads for the api path passed
 * under "x-api-path". Factory.newInstance insists on that key. onCreateView reads it, inflates the
 * list and two stubbed views, and onViewCreated then sets up the adapter, observes state and
 * errors, subscribes to actions and status codes, and starts a non-forced fetch. updateScrollState
 * can later scroll to a widget by its tag name. The delayed scroll it posts is cancelled in
 * onStop, and the Rx subscriptions are cleared in onDestroyView.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import app.cards2.ExpandableCard
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import app.adapter2.DelegateRecyclerAdapter as QuiltAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.VisibilityListener
import app.components.BaseComponent as AbsQuiltWidget
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltUiState
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltViewModel
import onboarding.OnboardingPrefs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.security.model.NamedAction as WidgetTag

class QuiltV2Fragment : BaseFragment(), SwipeRefreshLayout.OnChildScrollUpCallback {


    override fun getFragmentTag(): String {
        return QuiltV2Fragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return QuiltV2Fragment::class.java.simpleName
    }

    private lateinit var apiPath:String
    private val viewModel: QuiltViewModel by viewModel()
    val injectedService: OnboardingPrefs by inject()
    val sharedViewModel:QuiltUiState by sharedViewModel()

    object Factory {
        fun newInstance(bundle: Bundle): QuiltV2Fragment {
            // Only the presence of the key is checked here. A null value under the key passes this
            // check.
            if (bundle.containsKey("x-api-path").not()) {
                throw IllegalArgumentException("Api path must be provided")
            }
            val frag = QuiltV2Fragment()
            frag.arguments = bundle
            return frag
        }
    }
    /**
     * A restored page can be asked to fetch before its view exists, so apiPath is then read from
     * the arguments here.
     */
    fun fetchQuilts(force:Boolean){
        if (!this::apiPath.isInitialized) apiPath = requireArguments().getString("x-api-path")!!
        // The force flag is passed through unchanged. onViewCreated passes false.
        viewModel.getData(apiPath, force)
    }


    var telcoDialog: DashboardErrorDialog? = null

    lateinit var rv: RecyclerView


    /**
     * This holds only the most recently posted delayed scroll. Each new scroll overwrites it, so
     * onStop can cancel only the last one.
     */
    private var scrollRunnable: Runnable? = null
    private var pendingScrollId: String? = null

    val scrollListener =  object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Once scrolling settles, the pending id is cleared.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScrollId = null
            }
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    lateinit var bottomStickyView: View
    lateinit var treasureView: View

    var listener: ActionListener? = null

    private val disposables = CompositeDisposable()

    /** Name of the widget tag the dashboard last asked this page to show. */
    var selectedTag: String? = null

    /**
     * This requires the view and adapter from onViewCreated, otherwise rv is uninitialized. A null
     * name, or no AbsQuiltWidget whose tag name matches, does nothing. The match's data index is
     * also its scroll position: with data [header, widget tagged "bills"] and name "bills",
     * position 1 is scrolled to 300 ms later, and the tag's action goes to the listener.
     */
    fun updateScrollState(name: String?) {
        val adapter = (rv.adapter as QuiltAdapter)
        val indexCallback: (WidgetTag?, Int) -> Unit = { tag, position ->
            val runnable = ScrollToPositionRunnable(this, position)
            rv.postDelayed(runnable, 300)
            scrollRunnable = runnable
            listener?.onAction(tag?.action, null)
        }
        val adapterState = adapter.state
        if (name != null) {
            val bcIndex = adapterState.data.indexOfFirst { data ->
                (data is AbsQuiltWidget) && (data.tag?.name == name)
            }
            if (bcIndex == -1) {
                return
            }
            val bc = adapterState.data[bcIndex] as AbsQuiltWidget
            // The data index is mapped to the delegate adapter that renders it, to check whether
            // that adapter reacts to visibility.
            val adapterIndex = adapterState.findAdapterIndex(bcIndex)
            adapterState.adapters[adapterIndex].let { a ->
                run {
                    (a as? VisibilityListener)?.let {
                        // Expand every expandable card in the widget header
                        bc.header?.components?.mapNotNull { if (it is ExpandableCard) it else null }
                            ?.forEach { it.data?.isExpanded = true }
                        it.onVisibilityChanged(isVisible = true, ignoreIfNotChanged = true)
                        // Both branches scroll and report the action. Only a VisibilityListener
                        // adapter first gets its header cards expanded and a visibility notice.
                        indexCallback(bc.tag, bcIndex)
                    } ?: indexCallback(bc.tag, bcIndex)
                }
            }
        }
    }

    // Pull to refresh extension
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        // This returns true only when a layout manager is set and item 0 is fully visible. Without
        // a layout manager it returns false.
        val lm = rv.layoutManager as LinearLayoutManager?
        return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionListener

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Reading the path here keeps apiPath set for fetches. The !! throws if the stored value
        // is null.
        apiPath = requireArguments().getString("x-api-path")!!

        val v = inflater.inflate(R.layout.fragment_quiltv2, container, false)
        rv = v.findViewById(R.id.rv)
        // A ViewStub can inflate only once, and doing it on every view creation gives fresh views
        // to match the new layout.
        bottomStickyView = v.findViewById<ViewStub>(R.id.stubBottomSticky).inflate()
        treasureView = v.findViewById<ViewStub>(R.id.stubTreasure).inflate()
        return v
    }

    override fun onStop() {
        super.onStop()
        // This stops a delayed scroll from running on a stopped view.
        rv.removeCallbacks(scrollRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = m_2.quiltAdapter(viewModel)
        // Converts 50 dp to pixels for bottom padding. At density 2.0 that is 100.5, truncated to
        // 100. At density 2.625 it is 131.75, truncated to 131.
        val fab = 50 * resources.displayMetrics.density + .5f
        rv.setPadding(0, 0, 0, fab.toInt())
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter

        // Observers tied to viewLifecycleOwner stop receiving updates once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, DashboardObserver(this, adapter, 0))
        // Any error emission, whatever its value, marks the activity-shared state as completed.
        viewModel.hasError.observe(viewLifecycleOwner){
            sharedViewModel.setCompleted()
        }
        // Actions go to the host listener and are dropped while it is null.
        disposables.add(viewModel.actions.subscribe { action ->
            listener?.onAction(action, null)
        })
        // Each status code posts a SmoothScrollRunnable. Unlike the delayed scroll, these are not
        // cancelled in onStop.
        disposables.add(viewModel.statusCodes.subscribe {statusCode->
            rv.post(SmoothScrollRunnable(this,statusCode))
        })

        // Load the data after the ViewModel is observed by the LifecycleOwner
        fetchQuilts(false)
    }

    override fun onDestroyView() {
        // clear(), unlike dispose(), leaves the container usable, so the next onViewCreated can
        // add new subscriptions to it.
        disposables.clear()
        super.onDestroyView()
    }

}
