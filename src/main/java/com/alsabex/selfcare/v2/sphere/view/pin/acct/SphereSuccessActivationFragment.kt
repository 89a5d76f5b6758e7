/*
 * Shows the physical card activation success screen and records that it was viewed. Back and the
 * button leave it by the same path. That path refreshes the shared home dashboard, reports
 * RESULT_OK with request code 100 to the target fragment, and then triggers the activity's back
 * press.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import app.binding.ActivationSuccessBinding as FragmentSphereSuccessActivationBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.tracking.PhysicalCardActivationTracker

class SphereSuccessActivationFragment : SphereArcedMVVMFragment() {

    lateinit var binding: FragmentSphereSuccessActivationBinding

    override fun getFragmentTag(): String {
        return "SphereSuccessActivationFragment"
    }

    override fun getContentLayoutRes(): Int = R.layout.fragment_sphere_success_activation

    private val homeViewModel: SphereHomeViewModel by sharedViewModel()

    private val tracker: PhysicalCardActivationTracker by inject()

    override fun getScreenTitle(): String {
        return ""
    }

    override fun isBackHandled(): Boolean {
        // Invoke a sphere home dashboard refresh, while this screen is still attached
        homeViewModel.refresh(true)
        // The callers' own back presses take this screen off first, so its activity is kept
        val host = activity
        // If a target fragment is set, it gets an empty Intent; with no target fragment this step
        // is skipped and only the back press runs.
        targetFragment?.onActivityResult(
            100,
            Activity.RESULT_OK, Intent()
        )
        host?.onBackPressed()

        // Returning true tells the caller the back press was handled here.
        return true
    }

    override val viewModel: SphereByteViewModel by inject()

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentSphereSuccessActivationBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set title for Arced Fragment
        setArcTitleText(getString(R.string.sphere_success_activation_title))
        setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

        // Activation success shown
        tracker.trackActivateSuccessViewed()

        // This screen starts no load of its own, so it is marked loaded at once.
        viewModel.loaded.value = true

        // The button runs the same exit as back, so both refresh the dashboard and report the
        // result the same way.
        binding.button.setOnClickListener {
            isBackHandled()
        }
    }

    object Factory {
        /**
         * Attaches the given bundle unchanged, which may be null.
         */
        fun newInstance(args: Bundle?): SphereSuccessActivationFragment {
            val fragment = SphereSuccessActivationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
