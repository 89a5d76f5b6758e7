/*
 * Shows the standalone 5G dashboard as a scrolling list of widgets, driven by a shared
 * Standalone5GViewModel. initView sets up the list and subscribes to the view model's actions,
 * forwarding each one to the host activity. It also observes the dashboard refresh event, which
 * reloads the page or returns the back stack to this screen. handleEvent turns a DashboardLoaded
 * state into the toolbar title, a pinned bottom view and the list rows. onDestroyView undoes the
 * subscriptions and listener that initView set up.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import app.adapter2.DelegateRecyclerAdapter
import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.IndexedConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.view.PriveRiaBackStackListener
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import app.components.BottomStickyComponent
import app.components.ListComponent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import io.reactivex.disposables.CompositeDisposable

class Standalone5GDashboardScreen : MVVMBaseFragmentV2() {
    private var recyclerView: RecyclerView? = null
    private val dashboardViewModel: DashBoardApiViewModel by sharedViewModel()
    val standalone5GViewModel: Standalone5GViewModel by sharedViewModel()
    private lateinit var quiltAdapter: DelegateRecyclerAdapter
    private var listener: ActionListener? = null
    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2
    override fun getViewModel(): BaseActionViewModel = standalone5GViewModel
    /**
     * Holds the actions subscription from initView; cleared in onDestroyView so it does not
     * outlive the view.
     */
    private val disposables = CompositeDisposable()
    private var backStackListener: PriveRiaBackStackListener? = null
    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun getScreenTitle(): String = FRAGMENT_TAG


    companion object Factory {

        /**
         * Passed as popBackStack flags: 0 pops the entries above the one named FRAGMENT_TAG but
         * keeps that entry itself.
         */
        private const val DEFAULT_INDEX = 0

        private const val FRAGMENT_TAG = "Standalone5gDashboardScreen"

        private const val TAG = "tag"

        fun newInstance(bundle: Bundle?): Standalone5GDashboardScreen {
            return Standalone5GDashboardScreen().apply {
                arguments = bundle
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        recyclerView = view.findViewById(R.id.rv)
        // With density 2.75, the padding is 50 * 2.75 + 0.5 = 138 px; the added 0.5 rounds to the
        // nearest pixel before truncation.
        val scale = resources.displayMetrics.density
        // 50dp bottom padding
        recyclerView!!.setPadding(0, 0, 0, (50 * scale + 0.5f).toInt())
        quiltAdapter = m_2.quiltAdapter(standalone5GViewModel)
        recyclerView!!.layoutManager =
            LinearLayoutManager(recyclerView!!.context)
        recyclerView!!.adapter = quiltAdapter
        // Every view model action is sent to the host context with a bundle naming this screen as
        // its source; if the context is not an ActionListener, the safe cast drops the action.
        disposables.add(standalone5GViewModel.actions
            .subscribe(IndexedConsumer({
                val eventAction = it as Action
                val bundle = bundleOf(TAG to FRAGMENT_TAG)
                (context as? ActionListener)?.onAction(
                    eventAction,
                    bundle
                )
            }, 23)))
        dashboardViewModel.refreshEvent.observe(viewLifecycleOwner) {
            listener?.onAction(Action("!refresh_dashboard", Action.Data()), null)
            // On top, the dashboard reloads in place; when other screens sit above it, they are
            // popped so this screen is shown again.
            if (isTopOfBackStack) {
                standalone5GViewModel.submitAction(
                    Standalone5GViewModel.Event2.Dashboard2,
                    false
                )
            } else {
                val activity = requireActivity()
                activity.supportFragmentManager.popBackStack(
                    FRAGMENT_TAG,
                    DEFAULT_INDEX
                )
            }
        }
        // Added here and removed in onDestroyView, so each recreated view registers exactly one
        // listener.
        backStackListener = PriveRiaBackStackListener(this, 1)
            .also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is not a safe cast, so attaching to a host that does not implement
        // ActionListener throws here.
        listener = context as ActionListener?
    }

    /**
     * Keeps the view of the last BottomStickyComponent built, across loads, so a later load can
     * hide it.
     */
    var pinnedView: View? = null

    override fun <T> handleEvent(event: T) {
        when (event) {
            is Standalone5GViewModel.ViewState.DashboardLoaded -> {
                var bottomSticky = false
                event.quiltResponse.pageWidgets.forEach {
                    when (it) {
                        is ListComponent -> setToolbarTitle(it.header?.title ?: "")
                        else -> {
                            val bundle =
                                bundleOf(TAG to FRAGMENT_TAG)
                            val createView =
                                it.createView(requireView(), context as? ActionListener, bundle)
                            if (it is BottomStickyComponent) {
                                pinnedView = createView
                                bottomSticky = true
                            }
                        }
                    }
                }
                pinnedView?.isVisible = bottomSticky
                // Only widgetList becomes adapter rows; pageWidgets were handled above.
                quiltAdapter.setData(event.quiltResponse.widgetList)
                ClevertapUtils.trackQuiltResponse(event.quiltResponse)
            }
        }
    }
}
