/*
 * Shows a "see all" rewards list in a RecyclerView fed by a fragment-scoped EarnBurnViewModel.
 * initView builds the adapter, subscribes to the view model's actions and passes each one to the
 * host if it implements ActionListener, and registers a back stack listener. On an AllDealsResult,
 * handleEvent takes the toolbar title from list headers, lets other page widgets draw themselves,
 * loads the widget list into the adapter and records a page view. onDestroyView clears the
 * subscription and removes the listener.
 */
package com.alsabex.selfcare.v2.earnburn.view

import analytics3.ActionListener
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.components.ListComponent
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.DispatchingConsumer
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EarnBurnRewardSeeAllFragment : MVVMBaseFragmentV2() {
    companion object {
        const val ZERO = 0
    }

    override fun getFragmentTag(): String {
        return "EarnBurnRewardSeeAll"
    }

    override fun getScreenTitle(): String {
        return ""
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_quiltv2
    }

    override fun getViewModel(): BaseActionViewModel {
        return viewModel.value
    }

    /**
     * Unlike sharedViewModel, this instance belongs to this fragment, not the activity.
     */
    val viewModel: Lazy<EarnBurnViewModel> = viewModel<EarnBurnViewModel>()
    lateinit var quiltAdapter: DelegateRecyclerAdapter
    lateinit var rv: RecyclerView
    /**
     * Holds the actions subscription for as long as the view exists.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    private var backStackListener: RewardBackStackListener? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        rv = view.findViewById(R.id.rv)
        quiltAdapter = m_2.quiltAdapter(viewModel.value)

        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter
        // Actions are dropped when the context is not an ActionListener; the second argument is
        // always null.
        disposables.add(viewModel.value.actions.subscribe(DispatchingConsumer(4) { action: Action ->
            val activity: ActionListener? = context as? ActionListener
            activity?.onAction(action, null)
        }))
        setToolbarTitle(resources.getString(R.string.enb_generic_title))
        backStackListener = RewardBackStackListener(this, 0).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }
    }

    override fun onDestroyView() {
        // clear, not dispose, keeps the container reusable when the view is recreated; a disposed
        // one would dispose every later addition at once.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        // Nulled so a recreated view registers a fresh listener.
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleEvent(state: T) {
        if (state is EarnBurnViewModel.PageResult.AllDealsResult) {
            val response = state.response
            response.pageWidgets.forEach {
                if (it is ListComponent) {
                    // A null header gives an empty title, and with several ListComponents the last
                    // one sets the toolbar.
                    val title = it.header?.title.orEmpty()
                    setToolbarTitle(title)
                } else {
                    // requireView throws if the view is gone, so this must run while the view
                    // exists.
                    it.createView(requireView(), context as? ActionListener, null)
                }
            }
            // The adapter gets widgetList, not pageWidgets, so the widgets handled above do not
            // appear in the list.
            quiltAdapter.setData(response.widgetList)
            ClevertapUtils.trackPageView(response)
        }
    }

    object Factory {
        fun newInstance(args: Bundle): EarnBurnRewardSeeAllFragment {
            val fragment = EarnBurnRewardSeeAllFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
