/*
 * Shows a server-driven 5G dashboard: the view model loads a summary, and handleEvent draws its
 * page widgets and passes its list widgets to the recycler adapter. Actions from the view model go
 * to the hosting context as an ActionListener, tagged with this fragment's tag. The summary
 * reloads on returning to this fragment through the back stack listener, and on the activity-wide
 * refresh event. The subscription and the back stack listener are set up in initView and released
 * in onDestroyView, so they follow the view's lifecycle.
 */
package com.alsabex.selfcare.v2._5g.view

import android.content.Context
import android.os.Bundle
import android.view.View
import app.adapter2.DelegateRecyclerAdapter
import analytics3.ActionListener
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel.ViewEffect
import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel.ViewEvent
import app.components.ListComponent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class _5gDashboardFragment : MVVMBaseFragmentV2() {

    override fun getFragmentTag(): String = "_5gDashboardFragment"

    override fun getScreenTitle(): String = fragmentTag

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2
    /**
     * Internal so BackStackChangeListener can submit reloads.
     */
    internal val viewModel by viewModel<FiveGViewModel>()

    override fun getViewModel(): BaseActionViewModel = viewModel
    /**
     * Activity-scoped, so the refresh event is shared with the activity's other fragments.
     */
    private val sharedViewModel by sharedViewModel<DashBoardApiViewModel>()
    private lateinit var rv: RecyclerView
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var backStackListener: BackStackChangeListener? = null
    lateinit var quiltAdapter: DelegateRecyclerAdapter
    var listener: ActionListener? = null

    companion object FragmentFactory {
        const val DEFAULT_INDEX = 0

        fun newInstance(bundle: Bundle) = _5gDashboardFragment().apply {
            arguments = bundle
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        rv = view.findViewById(R.id.rv)
        // Converts 50dp to pixels, rounded by adding 0.5 before truncating: at density 3.0 that
        // gives 150.5, so 150 px of bottom padding.
        rv.setPadding(0, 0, 0, (50 * resources.displayMetrics.density + 0.5f).toInt())
        quiltAdapter = m_2.quiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter
        disposables.add(
            viewModel.actions
                .subscribe {
                    val bundle = bundleOf("tag" to fragmentTag)
                    (context as? ActionListener)?.onAction(it, bundle)
                }
        )

        // Listen for back navigation to refresh data
        backStackListener = BackStackChangeListener(this).also {
            // Added on each view creation, so onDestroyView must remove it or listeners would pile
            // up across recreated views.
            parentFragmentManager.addOnBackStackChangedListener(it)
        }

        // Tied to the view lifecycle, so events stop once the view is destroyed.
        sharedViewModel.refreshEvent.observe(viewLifecycleOwner) {
            viewModel.submitAction(ViewEvent.LoadSummary, false)
            listener?.onAction(
                Action(
                    "!refresh_dashboard",
                    Action.Data()
                ), null
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ActionListener, or this cast throws on attach.
        listener = context as ActionListener
    }

    override fun onDestroyView() {
        // Clears rather than disposes, so the container stays usable when the view is created
        // again.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is ViewEffect.SummaryLoaded -> {
                event.quiltResponse.let { response ->
                    response.pageWidgets.forEach {
                        // A ListComponent only sets the toolbar title and is not drawn;
                        // return@forEach skips to the next widget.
                        if (it is ListComponent) {
                            setToolbarTitle(it.header?.title.orEmpty())
                            return@forEach
                        }
                        // Every other page widget draws itself into the fragment's root view.
                        it.createView(
                            requireView(),
                            context as? ActionListener,
                            bundleOf("tag" to fragmentTag)
                        )
                    }
                    // The recycler shows widgetList, which is separate from the pageWidgets
                    // handled above.
                    quiltAdapter.setData(response.widgetList)
                    ClevertapUtils.trackQuiltResponse(response)
                }
            }

            else -> return
        }
    }
}
