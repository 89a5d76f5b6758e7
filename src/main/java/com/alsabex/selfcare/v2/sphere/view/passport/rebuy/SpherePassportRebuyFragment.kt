/*
 * Hosts the rebuy flow and owns the view model in its own store, where its child fragments look it
 * up through their parent. Children are swapped into R.id.container. On view creation it needs a
 * target fragment, clears both refresh flags and observes state. It then loads order details when
 * no Sphere token is stored, or shows the processing screen otherwise. onActivityResult routes
 * results from the order details and status screens by request code.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.relocation.c_2
import androidx.compose.foundation.text.modifiers.k_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.cards.TelcoCardObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import app.sphere.SphereStore

internal class SpherePassportRebuyFragment : MVVMBaseFragment() {

    override fun getFragmentTag(): String = "SphPassportRebuyHost"
    override fun getScreenTitle(): String = ""

    // Owned by this fragment and shared with its child fragments
    override val viewModel: SpherePassportRebuyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        k_2.c(SpherePassportRebuyViewModel::class.java, store, "viewModelStore", store,
            defaultViewModelCreationExtras, null, c_2.i(this), null)
    }

    private val orderSession: SphereStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        c_2.i(this).get<SphereStore>(SphereStore::class, null, null)
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * The bundle may be null; it becomes the arguments later given to the processing fragment.
         */
        fun newInstance(bundle: Bundle?) =
            SpherePassportRebuyFragment().apply {
                arguments = bundle
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_sphere_passport_rebuy_host, container, false)
        .let { createContentView(inflater, it, container, viewModel) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (targetFragment == null) {
            throw IllegalStateException("Expecting a target, found none")
        }

        viewModel.apply {
            swipeRefreshing.value = false
            refreshing.value = false

            state.observe(viewLifecycleOwner, TelcoCardObserver(10, this@SpherePassportRebuyFragment))
        }

        // Example: an empty token loads order details, and a RESULT_OK from that screen then shows
        // processing, where the same empty token leads to a fresh checkout.
        if (orderSession.getSphereToken().isNullOrEmpty()) {
            viewModel.getOrderDetails()
        } else {
            showProcessingFragment()
        }
    }

    private fun showProcessingFragment() {
        val bundle = arguments
        val fragment = RebuyProcessingFragment()
        fragment.arguments = bundle
        val trans = childFragmentManager.beginTransaction()
        // Replacing keeps one child in the container, tagged with the processing fragment's own
        // tag.
        trans.replace(R.id.container, fragment, "RebuyProcessingFrag")
        trans.commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RebuyOrderDetailsFragment.TAG.hashCode()) {
            // Any other result code from the order details screen is ignored.
            if (resultCode == Activity.RESULT_OK) {
                showProcessingFragment()
            }
        } else if (requestCode == RebuyStatusFragment.Companion.hashCode()) {
            when (resultCode) {
                // Result code 16 reloads order details; every other code, RESULT_OK included, is
                // passed to the target fragment under its own request code.
                16 -> viewModel.getOrderDetails()
                else -> targetFragment!!.onActivityResult(
                    targetRequestCode,
                    resultCode,
                    data
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
