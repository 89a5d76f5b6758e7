/*
 * Shows plan details for the member identifier passed in the arguments, loading them through a
 * fragment-scoped PriveRiaViewModel and rendering the returned widgets. initView reads the
 * argument and builds the recycler. It then subscribes to view model actions and activity-scoped
 * dashboard data, registers a back stack listener, and finally submits LoadPlanDetails. The
 * DetailsLoaded result in handleEvent builds page widgets, fills the adapter and records
 * impressions. onDestroyView undoes the listener and subscriptions, so each view lifetime holds
 * one of each.
 */
package com.alsabex.selfcare.v2.priveria.view

import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.FragmentCallbackAdapter
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.discover.movies.BaseFragmentObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel.Result.DetailsLoaded
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the family plan summary as widgets built from PriveRiaViewModel results.
 */
class PriveRiaDetailsFragment : MVVMBaseFragmentV2() {

    /**
     * Scoped to this fragment by viewModel(), unlike dashBoardViewModel, which is shared with the
     * activity.
     */
    private val priveRiaViewModel : PriveRiaViewModel by viewModel()

    override fun getViewModel(): BaseActionViewModel {
        return priveRiaViewModel
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2
    override fun getFragmentTag(): String = "PriveRiaDetailsFragment"
    override fun getScreenTitle(): String {
        return ""
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    /**
     * Cleared rather than disposed in onDestroyView, so the same container accepts new
     * subscriptions when the view is created again.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Kept so the exact instance registered in initView can be removed in onDestroyView; without
     * removal each recreated view would add another listener to the parent manager.
     */
    private var backStackListener: PriveRiaDetailsBackStackListener? = null

    lateinit var membersSin : String

    /* ===============
    * Private methods
     *=============== */
    private fun setupRecycler() {
        // Needs recyclerView assigned first, which is why initView finds the view before calling
        // this.
        quiltAdapter = m_2.quiltAdapter(priveRiaViewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter
    }

    private val dashBoardViewModel: DashBoardApiViewModel by sharedViewModel()

    companion object {
        const val DEFAULT_INDEX = 0

        // The bundle must carry a "MEMBERS_SIN" string, or initView throws.
        fun newInstance(bundle: Bundle?) = PriveRiaDetailsFragment().apply {
            arguments = bundle
        }
    }

    /* ===============
     * Lifecycle methods
     *=============== */

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        // Read before the load request below, which passes it to LoadPlanDetails.
        membersSin = requireArguments().getString("MEMBERS_SIN")!!

        recyclerView = view.findViewById(R.id.rv)
        setupRecycler()

        // Forward view model actions to the hosting listener, if any
        val onAction: (Any?) -> Any? = { action ->
            (context as? ActionListener)?.onAction(action as Action, null)
        }
        // Actions reach the host only when its context implements ActionListener; otherwise they
        // are dropped.
        disposables.add(
            priveRiaViewModel.actions.subscribe(
                FragmentCallbackAdapter(onAction, 11)
            )
        )

        dashBoardViewModel.transactionDataResponse.observe(viewLifecycleOwner, BaseFragmentObserver(this, 3))

        val listener = PriveRiaDetailsBackStackListener(this)
        backStackListener = listener
        parentFragmentManager.addOnBackStackChangedListener(listener)
        // Submitted after every subscription and listener is in place.
        priveRiaViewModel.submitAction(PriveRiaViewModel.Event.LoadPlanDetails(membersSin), false)
    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        disposables.clear()
        super.onDestroyView()
    }

    override fun <T> handleEvent(result: T) {
        if(result is DetailsLoaded) {
            val quiltResponse = result.quiltResponse
            for(widget in quiltResponse.pageWidgets) {
                // Page widgets build their views into the fragment's root view, separately from
                // widgetList, which goes to the recycler.
                widget.createView(requireView(), context as? ActionListener, null)
            }

            // update recycler with the quilt widgets
            quiltAdapter.setData(quiltResponse.widgetList)

            ClevertapUtils.trackQuiltImpressions(quiltResponse)
        }
    }
}
