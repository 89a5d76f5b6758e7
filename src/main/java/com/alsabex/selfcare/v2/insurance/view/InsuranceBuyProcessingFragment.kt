/*
 * Shows a loading screen with the processing title and no label, and starts checkout on the view
 * model it shares with its parent once its content view exists.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsuranceBuyProcessingFragment : BaseLoadingFragment() {
    // Shares the view model of the hosting InsuranceBuyFragment
    private val buyViewModel: InsuranceBuyViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })
    override fun getTitleRes() = R.string.sphere_processing_title
    override fun getLabelRes() = 0
    override fun getFragmentTag() = "InsuranceBuyProcessingFragment"
    override fun getScreenTitle() = "InsuranceBuyProcessingFragment"

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // This runs on every content view creation, so a recreated view calls checkout again.
        buyViewModel.checkout()
    }
}
