/*
 * Shows shop offers in a scrolling list backed by the shared ShopViewModel. Creating the view
 * seeds ShopTelcoRowAdapter with the current offers and starts a load. It then observes
 * offersLiveData through ShopTitleObserver, loadingVisibility through ShopStateObserver and
 * errorFlag through ManageScreenObserver. Pull-to-refresh is handed to RefreshListener. A selected
 * row arrives through onItemSelected, which opens another fragment carrying the row's id and
 * records a banner click.
 */
package com.alsabex.selfcare.v2.shop.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.applyVerticalSpacing
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ManageScreenObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.RefreshListener
import analytics4.ShopTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopOffersFragment : BaseFragment() ,ItemSelectListener{

    companion object {
        const val DEFAULT_CODE=0
    }

    override fun getFragmentTag(): String {
        return ShopOffersFragment::class.java.simpleName
    }

    val viewModel: ShopViewModel by viewModel()

    /**
     * Injected lazily by Koin on first use.
     */
    private val tracker by inject<ShopTracker>()
    override fun getScreenTitle(): String {
        return ShopOffersFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parentList:List<String> = ArrayList<String>().apply {
            add("8142451b-9efc-4507-880f-e598917dde29")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      return  inflater.inflate(R.layout.fragment_shop_telco, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val offersProductsLD = viewModel.offersLiveData
        val isLoadingVisibilityLD = viewModel.loadingVisibility
        val errorFlagLD = viewModel.errorFlag

        // Seeded with the LiveData's current value, which may be null if nothing has loaded yet.
        // Later values reach the adapter through ShopTitleObserver.
        val offersProductAdapter = ShopTelcoRowAdapter(offersProductsLD.value,this);
        val mockProgressbar = view.findViewById<ProgressBar>(R.id.roam_progress)

        viewModel.loadOffersProducts()
        // The observer also receives the root view along with the adapter, so it can update more
        // than the list rows.
        offersProductsLD
                .observe(viewLifecycleOwner, ShopTitleObserver(view, offersProductAdapter))
        val productList = view.findViewById<RecyclerView>(R.id.roaming_packaging_list).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = offersProductAdapter
        }
        productList.applyVerticalSpacing(
                height = 16f,
                paddingStart = 16f,
                paddingEnd = 16f
        )


        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refreshView)
        // Unlike the insurance screen's LiveDataObserver, this observer takes the progress bar
        // first and the refresh layout last.
        isLoadingVisibilityLD.observe(viewLifecycleOwner, ShopStateObserver(mockProgressbar, 0, swipeRefreshLayout))
        errorFlagLD.observe(viewLifecycleOwner, ManageScreenObserver(4, this))
        // Because of the safe call, no refresh listener is set when the lookup yields null.
        swipeRefreshLayout?.setOnRefreshListener(RefreshListener(this, 1))
        // Runs on every view creation, so a view rebuilt from the back stack is tracked again.
        tracker.trackShopOffersView()
    }



    override fun onItemSelected(parentId: String?) {

        // The safe cast skips navigation when the activity is not a FragmentNavigator, but the
        // click is still tracked below.
        val navigator = activity as? FragmentNavigator

        // The id goes under the key "x-code" as given, null included.
        navigator?.createFragment(1015,bundleOf("x-code" to parentId),false)
        // A null id is tracked as an empty string. requireContext throws if the fragment is no
        // longer attached.
        tracker.trackBannerClick(parentId ?: "",Item.ShopOffers.resolveText(requireContext()))
    }
}
