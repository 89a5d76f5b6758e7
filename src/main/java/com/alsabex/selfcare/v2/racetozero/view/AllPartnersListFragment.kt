/*
 * Shows a two-column grid of partners once the onboarding view model reports them loaded, and logs
 * a CleverTap event when that happens. initView sets up the toolbar and looks up the RecyclerView
 * that handleEvent later fills. Because of this, initView must run before a PartnersLoaded event
 * arrives, or the lateinit access throws. A back-stack listener is registered on the parent
 * fragment manager in initView and removed in onDestroyView, tying its lifetime to the view.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.BaseActionViewModel
import analytics3.ActionListener
import adapters.ExplorePartnersAdapter
import app.ui.decoration.GridSpacingDecoration
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.view.RewardBackStackListener
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllPartnersListFragment : MVVMBaseFragmentV2() {

    /**
     * Taken from the host in onAttach and passed to the adapter. It stays null when the host is
     * not an ActionListener.
     */
    private var listener: ActionListener? = null

    private var backStackListener: RewardBackStackListener? = null

    override fun getFragmentTag(): String = AllPartnersListFragment::class.java.simpleName

    override fun getScreenTitle(): String = AllPartnersListFragment::class.java.simpleName

    override fun getContentLayoutId(): Int { return R.layout.fragment_all_partners_list }

    /**
     * Resolved lazily through Koin and exposed to the base class via getViewModel.
     */
    val viewModel: RTZOnboardingViewModel by viewModel()

    private var partnerAdapter: ExplorePartnersAdapter? = null

    private lateinit var partnerRecyclerView: RecyclerView

    override fun getViewModel(): BaseActionViewModel = viewModel

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle("Explore Our Partners")
        partnerRecyclerView = view.findViewById(R.id.partnerRecyclerView)
        // Kept in a field so onDestroyView can unregister this same instance.
        backStackListener = RewardBackStackListener(this, 1)
        parentFragmentManager.addOnBackStackChangedListener(
            backStackListener!!
        )
    }

    override fun onDestroyView() {
        // Unregistering here leaves the parent fragment manager with no listener built on this
        // fragment once its view is destroyed.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * args may be null, which leaves the fragment without arguments.
         */
        fun newInstance(args: Bundle?): AllPartnersListFragment {
            val fragment =
                AllPartnersListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the host does not implement
        // ActionListener.
        listener = context as? ActionListener
    }

    override fun <T> handleEvent(viewState: T) {
        when (viewState) {
            is RTZOnboardingViewModel.Result2.PartnersLoaded -> {
                val partnerResult = viewState.allPartnersResponse.result
                ClevertapUtils.logEvent(
                    Item.AllDeals, Owner.CX, mapOf(
                        "Screen Name" to getString(R.string.ct_rtz_all_deals),
                        "Item Location" to getString(R.string.ct_rtz_all_deals)
                    )
                )
                // Falls back to the same title initView sets when there is no result or no
                // toolbarTitle.
                setToolbarTitle(partnerResult?.toolbarTitle ?: "Explore Our Partners")

                // The adapter is null when the result or its partner list is missing, and the grid
                // then shows no items.
                this.partnerAdapter =
                    if (partnerResult != null && partnerResult.shopPartnersItemsList != null) ExplorePartnersAdapter(
                        listener,
                        partnerResult.shopPartnersItemsList
                    ) else null

                val ITEM_VERTICAL_SPACE = resources.getDimensionPixelSize(R.dimen.grid_spacing)

                // Span 2 places the partners two per row, spaced by the grid_spacing dimension.
                partnerRecyclerView.layoutManager =
                    GridLayoutManager(context, 2)
                partnerRecyclerView.adapter = partnerAdapter
                partnerRecyclerView.addItemDecoration(
                    GridSpacingDecoration(
                        ITEM_VERTICAL_SPACE
                    )
                )
            }
        }
    }
}
