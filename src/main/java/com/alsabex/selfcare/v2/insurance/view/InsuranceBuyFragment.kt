/*
 * Drives an insurance purchase through a shared InsuranceBuyViewModel. When the view is created,
 * it clears the loading flags, observes the view model's data through a FragmentLiveDataObserver,
 * takes the order id from the arguments and requests a load. Results from other screens arrive
 * through onActivityResult and are routed by request code. A confirmed order adds the processing
 * child into R.id.container, a status result reloads the data, and a confirm result is forwarded
 * to the target fragment before the back stack is popped.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.FragmentLiveDataObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.ScrollPositionCheck
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsuranceBuyFragment : MVVMBaseFragment(), ScrollPositionCheck {

    companion object {
        /**
         * The bundle is attached as given, so a null bundle leaves orderId unset by this fragment.
         */
        fun newInstance(args: Bundle?) = InsuranceBuyFragment().apply {
            arguments = args
        }
    }

    override val viewModel: InsuranceBuyViewModel by viewModel()
    override fun getFragmentTag() = "InsuranceBuyHost"
    override fun getScreenTitle() = ""

    fun showProcessingFragment(){
        val containerId = R.id.container
        val args = arguments
        childFragmentManager.commit {
            // The child gets the host's own arguments, and because add is used rather than
            // replace, a second OK result stacks another processing screen.
            add(containerId, InsuranceBuyProcessingFragment().apply { arguments = args },
                "InsuranceBuyProcessingFragment")
        }
    }

    /** Nothing arrived to show, so the order data is requested again. */
    fun onEmptyEvent() {
        viewModel.refresh(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request codes are matched against hashCode values, so the starting screen must have
            // used the same expression for a branch to match.
            OrderDetailsFragment.hashCode() -> {
                // Show the processing screen
                if (resultCode == Activity.RESULT_OK) {
                    showProcessingFragment()
                }
            }
            RebuyStatusFragment.hashCode() -> {
                // status page
                if (resultCode == 16) {
                    viewModel.loaded.value = false
                    viewModel.refresh(false)
                }
            }
            OrderConfirmFragment.hashCode() -> {
                // Whatever code arrived, request 100 with RESULT_OK is forwarded, and then the
                // host is popped.
                targetFragment?.onActivityResult(100,
                    Activity.RESULT_OK, data)
                activity?.supportFragmentManager?.popBackStack()

            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?)
    : View {
        return createContentView(
            inflater,
            inflater.inflate(R.layout.fragment_sphere_passport_rebuy_host, container, false),
            container,
            viewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both flags are reset each time the view is created, before the observer is attached and
        // the load is requested.
        viewModel.initialLoading.value = false
        viewModel.swipeRefreshing.value = false
        viewModel.getData().observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 1))
        // This runs before refresh, so the load uses the argument's id when it is present;
        // otherwise the previous orderId stays.
        arguments?.getString("insurance_product_id")?.let {
            viewModel.orderId = it
        }
        viewModel.refresh(false)
    }

    override fun isScrolledToTop(): Boolean {
        // Each scroll check forwards request 100 with RESULT_OK and no data to the target
        // fragment, and the method always reports that it is not at the top.
        targetFragment?.onActivityResult(100,
            Activity.RESULT_OK, null)
        return false
    }

}
