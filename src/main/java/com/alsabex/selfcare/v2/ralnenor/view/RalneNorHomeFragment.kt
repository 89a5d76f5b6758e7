/*
 * Hosts the secondary SIM home screen by binding RalneNorHomeViewModel and rendering each
 * ViewState it emits through a TelcoCardObserver. The host activity must implement
 * DeeplinkManager.DeeplinkContainer, which is captured in onAttach. Once the view exists the
 * fragment starts a refresh and tracks the selection. When the order screen returns RESULT_OK
 * under its request code, the fragment clears the view model's loaded flag and refreshes again.
 */
package com.alsabex.selfcare.v2.ralnenor.view

import analytics.ralnenor.RalneNorTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.dashboard.telco.view.cards.TelcoCardObserver
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RalneNorHomeFragment : MVVMBaseFragment() {

    private val homeViewModel: RalneNorHomeViewModel by viewModel()
    private val tracker: RalneNorTracker by inject()

    lateinit var deeplinkHost: DeeplinkManager.DeeplinkContainer

    override fun getFragmentTag() = "RalneNorHomeFragment"

    override fun getScreenTitle() = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is the hash of the order fragment's REQUEST_KEY string, so the
        // launching code must use the same hash; any other code goes to the base class.
        if (requestCode == RalneNorOrderFragment.REQUEST_KEY.hashCode()) {
            // Results other than RESULT_OK are ignored and leave the current state in place.
            if (resultCode == Activity.RESULT_OK) {
                homeViewModel.loaded.value = false
                homeViewModel.refresh(false)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override val viewModel: RalneNorHomeViewModel
        get() = homeViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host doesn't implement DeeplinkContainer, so
        // the fragment can only be attached to such hosts.
        deeplinkHost = context as DeeplinkManager.DeeplinkContainer
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(inflater, View(context), container, homeViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeViewModel.pendingRefresh.postValue(false)
        // Observing with viewLifecycleOwner stops delivery after the view is destroyed, even while
        // the fragment itself lives on.
        homeViewModel.uiState.observe(viewLifecycleOwner, TelcoCardObserver(8, this))
        homeViewModel.refresh(false)
        tracker.trackRalneNorSelected()
    }

    companion object {
        const val DEFAULT_VALUE6 = 0
    }

    object RalneNorHomeFragmentFactory {
        @JvmStatic
        fun newInstance(bundle: Bundle?) = RalneNorHomeFragment().apply {
            arguments = bundle
        }
    }

}
