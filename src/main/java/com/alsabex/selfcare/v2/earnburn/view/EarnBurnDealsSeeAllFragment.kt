/*
 * Shows a deals page in a vertically scrolling RecyclerView driven by EarnBurnViewModel. initView
 * sets up the toolbar and adapter, forwards view model actions to the host and registers a
 * back-stack listener, which onDestroyView removes. For an AllDealsResult, handleEvent lets list
 * components set the toolbar title, builds views for the other page widgets on the root view, then
 * hands widgetList to the adapter. quiltAdapter is lateinit, so an event arriving before initView
 * throws.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import app.components.BaseComponent as Component
import app.components.ListComponent
import analytics3.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel

class EarnBurnDealsSeeAllFragment : MVVMBaseFragmentV2() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Resolved lazily through Koin on first access, and handed to the base class by getViewModel.
     */
    val viewModel: EarnBurnViewModel by viewModel()
    private val contentLayoutId: Int = R.layout.fragment_quiltv2
    /**
     * Holds the action subscription; initView clears it before subscribing, so a recreated view
     * keeps one subscription instead of adding a second.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Kept so onDestroyView removes the same instance initView added; stays null if initView never
     * ran.
     */
    private var backStackListener: androidx.fragment.app.FragmentManager.OnBackStackChangedListener? = null
    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    object Factory {
        fun newInstance(args: Bundle?): EarnBurnDealsSeeAllFragment {
            val fragment = EarnBurnDealsSeeAllFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayoutId(): Int {
        return contentLayoutId
    }

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun getFragmentTag(): String {
        return "EarnBurnDealsSeeAll"
    }

    override fun getScreenTitle(): String = ""

    override fun initView(view: View, container: Bundle?) {

        setToolbarVisible(true)
        showInlineError = true
        setRefreshEnabled(true)

        setupToolbarNavigation()
        setBackNavigationIcon()

        rv = view.findViewById<RecyclerView>(R.id.rv)
        // Adapter built from the view model's quilt widgets
        quiltAdapter = m_2.quiltAdapter(viewModel)

        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter
        // Forward view model actions to the hosting activity and keep the subscription
        disposables.clear()
        // If the context is null or does not implement ActionListener, the action is dropped
        // silently.
        disposables.add(viewModel.actions.subscribe { action: Action -> (context as? ActionListener)?.onAction(action, null) })

        val toolbarTitle = resources.getString(R.string.enb_generic_title)
        setToolbarTitle(toolbarTitle)

        backStackListener = BackStackDispatchListener(0, this).also { parentFragmentManager.addOnBackStackChangedListener(it) }

    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        super.onDestroyView()
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is EarnBurnViewModel.PageResult.AllDealsResult -> {
                // Widgets are visited in order, so with several list components the last one's
                // title wins: titles A then B leave B in the toolbar.
                event.response.pageWidgets.forEach { component: Component->
                    if (component is ListComponent) {
                        // A missing header or title blanks the toolbar instead of keeping the
                        // generic title set in initView.
                        val title = component.header?.title ?: ""
                        setToolbarTitle(title)
                    } else {
                        // requireView throws IllegalStateException if the event arrives while no
                        // view exists.
                        component.createView(requireView(),context as? ActionListener?, null)
                    }

                }
                // widgetList is a separate list from pageWidgets, and it reaches the adapter only
                // after every header widget is handled.
                quiltAdapter.setData(event.response.widgetList)
                ClevertapUtils.trackInnerPageV2(event.response)
            }
            else -> {
                //do nothing
            }
        }
    }
}
