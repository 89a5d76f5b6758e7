/*
 * Sets up a toolbar and a vertical list adapter built from the view model, then applies each
 * StatusLoaded result to both. A back-stack listener is added to the parent fragment manager in
 * initView and removed in onDestroyView, so reloads stop once the view is gone. handleEvent relies
 * on initView having run first, since the adapter is lateinit.
 */
package com.alsabex.selfcare.v2.priveria.view

import android.os.Bundle
import android.view.View
import analytics3.ActionListener
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.components.ListComponent
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaOrderSummaryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts an order summary page whose widgets come from PriveRiaOrderSummaryViewModel; the list is
 * rebuilt on each StatusLoaded event.
 */
class PriveRiaOrderSummaryFragment : MVVMBaseFragmentV2() {

    companion object Factory {
        fun newInstance(bundle: Bundle?) =
            PriveRiaOrderSummaryFragment().apply {
                // A null bundle leaves the fragment with no arguments.
                arguments = bundle
            }
    }

    /**
     * Obtained through Koin's viewModel delegate the first time it is accessed.
     */
    internal val viewModel: PriveRiaOrderSummaryViewModel by viewModel()
    override fun getFragmentTag(): String {
        return PriveRiaOrderSummaryFragment::class.java.simpleName
    }
    private val layoutId: Int
        get() = R.layout.fragment_quiltv2

    override fun getScreenTitle(): String {
        return PriveRiaOrderSummaryFragment::class.java.simpleName
    }


    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DelegateRecyclerAdapter
    private var backStackListener: PriveRiaOrderSummaryBackStackListener? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(resources.getString(R.string.family_plan_header_title))
        recyclerView = view.findViewById(R.id.rv)
        // The adapter receives the view model, so the widgets it renders are created from it.
        adapter = m_2.quiltAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // A new listener is added on each initView; onDestroyView removes it, so repeated view
        // creation does not stack listeners.
        backStackListener = PriveRiaOrderSummaryBackStackListener(this)
            .also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // Must run before super.onDestroyView while parentFragmentManager is still reachable.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    /**
     * Every event other than StatusLoaded is ignored.
     */
    override fun <T> handleEvent(event: T) {
        when (event) {
            is PriveRiaOrderSummaryViewModel.Result.StatusLoaded -> {
                val response = event.quiltResponse
                // pageWidgets and widgetList are handled separately: pageWidgets build views
                // against the root view, while widgetList feeds the adapter.
                response.pageWidgets.forEach { component ->
                    if (component is ListComponent) {
                        // A ListComponent only sets the toolbar title; a missing header sets an
                        // empty title.
                        setToolbarTitle(component.header?.title ?: "")
                    } else {
                        // The host activity serves as action listener only if it implements
                        // ActionListener, otherwise null is passed.
                        component.createView(requireView(), context as? ActionListener, null)
                    }
                }
                // Each load replaces the list contents.
                adapter.setData(response.widgetList)
                // The analytics event fires on every StatusLoaded, including reloads triggered by
                // the back-stack listener.
                ClevertapUtils.setSetupInstallTurboSimEvent(response)
            }
            else -> {}
        }
    }
}
