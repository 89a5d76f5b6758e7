/*
 * Abstract fragment that shows a server-driven list of widgets and reloads it on demand. Once the
 * view exists it builds a VelriVelAdapter with the injected widget factory and itself as host,
 * then observes the view model's loading, error and item streams. Each new item list replaces both
 * the fragment's copy and the adapter's list before a full redraw. requestData, run on start, on
 * swipe and on tapping the refresh text, calls the subclass's loadContent before asking the view
 * model for screen data. Widget actions are passed to the injected handler together with the
 * hosting activity.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.action.BaseActionHandler
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.noncircles.ui.velrivel.viewmodel.VelriVelViewModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import widget.WidgetData

abstract class VelriVelFragment : BaseFragment(), VelriVelHost {
    private val viewModel by viewModel<VelriVelViewModel>()
    private val actionHandler: BaseActionHandler by inject()
    private val widgetMapper: WidgetComponentFactory by inject()
    /**
     * Set only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var velriVelAdapter: VelriVelAdapter
    /**
     * Mirrors the adapter's list after each item update; subclasses can read it without touching
     * the adapter.
     */
    val widgets = arrayListOf<WidgetData<*>?>()
    lateinit var errorLayout: View
    lateinit var swipeToRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var textRefreshLayout: TextView
    private val disposables = CompositeDisposable()

    abstract fun loadContent()

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The handler is added as a lifecycle observer so it follows this fragment's lifecycle.
        lifecycle.addObserver(actionHandler)
        val containerView = LayoutInflater.from(context).inflate(R.layout.fragment_multi_widget, container, false)
        containerView?.also {
            recyclerView = containerView.findViewById(R.id.recycler_view)
            errorLayout = containerView.findViewById(R.id.error_layout)
            swipeToRefreshLayout = containerView.findViewById(R.id.swipe_to_refresh)
            containerView.findViewById<CoordinatorLayout>(R.id.coordinator_container)
            textRefreshLayout = containerView.findViewById(R.id.fragment_base_layout_refresh)
        }
        return containerView
    }

    override fun onDestroyView() {
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the observers are attached, because the items observer writes into this
        // adapter.
        velriVelAdapter = VelriVelAdapter(widgetMapper, this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = velriVelAdapter
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it as Boolean) showProgressDialog() else hideProgressDialog()
        }
        viewModel.hasError.observe(viewLifecycleOwner) {
            // An error stops the swipe spinner and shows the error layout; a later item list hides
            // it again.
            if (it) {
                swipeToRefreshLayout.isRefreshing = false
                errorLayout.visibility = View.VISIBLE
            } else {
                errorLayout.visibility = View.GONE
            }
        }
        // Replaces rather than appends, so a refresh that returns three widgets leaves exactly
        // three on screen.
        viewModel.items.observe(viewLifecycleOwner) {
            swipeToRefreshLayout.isRefreshing = false
            errorLayout.visibility = View.GONE
            widgets.clear()
            widgets.addAll(it)
            velriVelAdapter.widgets.clear()
            velriVelAdapter.widgets.addAll(it)
            velriVelAdapter.notifyDataSetChanged()
        }
        textRefreshLayout.setOnClickListener { requestData() }
        swipeToRefreshLayout.setOnRefreshListener { requestData() }
        // Loads the first content as soon as the views are wired.
        requestData()
    }

    /**
     * loadContent runs first, then the fetch always asks for the same screen id.
     */
    fun requestData() {
        val bundle = Bundle()
        loadContent()
        bundle.putString("screen_id", "discover_today")
        viewModel.fetchScreenData(bundle)
    }

    override fun dispatchAction(action: WidgetAction) {
        actionHandler.handle(action, activity)
    }

}
