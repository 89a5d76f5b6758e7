/*
 * Shows insurance products in a scrolling list backed by the shared ShopViewModel. When the view
 * is created, the fragment starts a load and observes three LiveData streams: the view model's
 * roamingLiveData feeds the adapter through MultiCaseObserver, loadingVisibility drives the
 * swipe-refresh and progress bar through LiveDataObserver, and errorFlag goes to StatusObserver.
 * Pulling to refresh repeats the same load call. Opening a product's details asks the hosting
 * context to navigate.
 */
package com.alsabex.selfcare.v2.shop.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.applyVerticalSpacing
import com.alsabex.selfcare.v2.shop.model.pojo.WfhResponse
import com.alsabex.selfcare.v2.shop.viewmodel.ShopViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.MultiCaseObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.StatusObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopInsuranceFragment : BaseFragment() {

    companion object {
        const val DEFAULT_CODE=0
    }

    override fun getFragmentTag(): String {
        return ShopInsuranceFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return ShopInsuranceFragment::class.java.simpleName
    }

    /**
     * Null until onViewCreated assigns it, so showPackageDetails reaches it through a safe call.
     */
    var deeplinkContainer: DeeplinkManager.DeeplinkContainer? = null

    /**
     * Resolved lazily by Koin's viewModel delegate on first access.
     */
    val viewModel: ShopViewModel by viewModel()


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

        // The hosting context must implement DeeplinkContainer, because this plain cast throws
        // ClassCastException otherwise.
        deeplinkContainer = context as DeeplinkManager.DeeplinkContainer

        val wfhProductsLiveData = viewModel.roamingLiveData
        val isLoadingVisibilityLD = viewModel.loadingVisibility
        val errorFlagLD = viewModel.errorFlag

        // The adapter receives both handlers as function references, so its row events call back
        // into this fragment.
        val mockAdapter = WfhProductAdapter(this::showPackageDetails, this::showPayGPopup, false);
        val mockProgressbar = view.findViewById<ProgressBar>(R.id.roam_progress)


        // LiveData hands its latest value to an observer once the observer becomes active. A value
        // posted by this load before the observe call below is therefore still delivered.
        viewModel.loadInsuranceProducts()
        wfhProductsLiveData
                .observe(viewLifecycleOwner, MultiCaseObserver(7, mockAdapter))
        val productList = view.findViewById<RecyclerView>(R.id.roaming_packaging_list).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mockAdapter
        }
        // Puts 16 units between rows and 16 units of padding on each side of the list.
        productList.applyVerticalSpacing(
                height = 16f,
                paddingStart = 16f,
                paddingEnd = 16f
        )



        val swipeRefreshLayout: SwipeRefreshLayout = view.findViewById(R.id.refreshView)
        isLoadingVisibilityLD.observe(viewLifecycleOwner, LiveDataObserver(swipeRefreshLayout, 0, mockProgressbar))
        errorFlagLD.observe(viewLifecycleOwner, StatusObserver(5, this))
        // A pull reruns the load, and the spinner state then comes back through the
        // loadingVisibility observer above.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadInsuranceProducts()
        }

    }

    /**
     * The selected variant is not forwarded. Every tap navigates to the same destination with null
     * arguments.
     */
    private fun showPackageDetails(wfhProduct: WfhResponse.VariantsItem) {
        deeplinkContainer?.navigateTo(50001, null, true)

    }
    private fun showPayGPopup() {


    }

}
