/*
 * Shows the plans available for renewal, using a Koin view model that the layout binds to and that
 * the fragment watches for events, page events and tile lists. When the view is created it copies
 * the "product_purchase" argument into the view model's multiSelect flag and stacks two adapters
 * into one vertical list. It then registers the observers and loads plans from the "customer_plan"
 * and "product_purchase" arguments. A swipe to refresh repeats that same load, and a matching
 * result from another screen replaces the view model's title.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.CircleScreenObserver
import com.alsabex.selfcare.discover.movies.DiscoverScreenObserver
import com.alsabex.selfcare.discover.movies.LiveDataObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher3
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlanRenewalFragment : MVVMBaseFragment(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * These lateinit views and adapters are assigned only in onViewCreated, so reading them before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var planRenewalList: RecyclerView

    lateinit var summaryAdapter: PlanRenewalAdapter

    lateinit var detailsAdapter: AddOnListAdapter

    lateinit var swipeContainer: SwipeRefreshLayout

    /**
     * Koin's viewModel delegate scopes the instance to this fragment and resolves it lazily, on
     * first access through planRenewalViewModel.
     */
    private val viewModelLazy = viewModel<PlanRenewalViewModel>()
    val planRenewalViewModel
        get() = viewModelLazy.value

    override fun getFragmentTag() = "PlanRenewalSummaryFragment"

    override fun getScreenTitle(): String {
        return "PlanRenewalSummaryFragment"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.plan_renewal)
    }

    override val viewModel: BaseViewModel<*>
        get() {
            return planRenewalViewModel
        }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with request code 1000001 and RESULT_OK is handled, and any other result
        // goes only to super. A missing intent or a missing "selected_code" extra sets the title
        // to null.
        if(requestCode == 1000001 && resultCode == Activity.RESULT_OK){
            val selectedCode = data?.getStringExtra("selected_code")
            planRenewalViewModel.title.set(selectedCode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_plan_renewal_fragment,
            container,
            false
        )
        // binds the view model to the layout's data variable
        binding.setVariable(11, planRenewalViewModel)
        return binding.root
    }

    /**
     * Makes the same call as the end of onViewCreated, so a refresh reloads with the same
     * arguments. With no arguments both values are null, not false.
     */
    override fun onRefresh() {
        planRenewalViewModel.loadPlanList(
            arguments?.getString("customer_plan"),
            arguments?.getBoolean("product_purchase")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, multiSelect keeps whatever value the view model already holds. It is
        // set before the first load below.
        arguments?.let { args ->
            planRenewalViewModel.multiSelect = args.getBoolean("product_purchase", false)
        }
        swipeContainer = view.findViewById(R.id.swipe_container)
        planRenewalList = view.findViewById(R.id.plan_renewal_list)
        showErrorDialog = true
        // Both adapters start empty and share the view model. The ConcatAdapter lists all summary
        // rows before all detail rows.
        summaryAdapter = PlanRenewalAdapter(planRenewalViewModel, arrayListOf())
        detailsAdapter = AddOnListAdapter(planRenewalViewModel, arrayListOf())
        planRenewalList.layoutManager = LinearLayoutManager(
            requireActivity().applicationContext,
            LinearLayoutManager.VERTICAL, false
        )
        val adapter = ConcatAdapter(summaryAdapter, detailsAdapter)
        planRenewalList.adapter = adapter

        planRenewalViewModel.events.observe(viewLifecycleOwner,
            CircleScreenObserver(2, this)
        )

        // Removes any pageEvents observers already tied to this view owner, so a recreated view
        // does not stack duplicates. Both observers added below then receive each pageEvents
        // value.
        planRenewalViewModel.pageEvents.removeObservers(viewLifecycleOwner)

        planRenewalViewModel.pageEvents.observe(viewLifecycleOwner,
            PlanRenewalObserver(0, this)
        )
        planRenewalViewModel.imageTiles.observe(viewLifecycleOwner,
            DiscoverScreenObserver(4, this)
        )
        planRenewalViewModel.radioTiles.observe(viewLifecycleOwner,
            LiveDataObserver(4, this)
        )
        planRenewalViewModel.pageEvents.observe(viewLifecycleOwner,
            ObserverDispatcher3(3, this)
        )

        // The refresh listener is attached before the initial load starts.
        swipeContainer.setOnRefreshListener(this)

        planRenewalViewModel.loadPlanList(
            arguments?.getString("customer_plan"),
            arguments?.getBoolean("product_purchase")
        )
    }

    /**
     * Storing the bundle as arguments lets it survive fragment recreation. A null bundle leaves
     * arguments null, so the plan code and purchase flag are passed as null.
     */
    object Factory {
        fun newInstance(data: Bundle?): PlanRenewalFragment {
            val fragment = PlanRenewalFragment()
            fragment.arguments = data
            return fragment
        }
    }
}
