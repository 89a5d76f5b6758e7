/*
 * Shows a loading screen while a card order is fetched. The view model is owned by the parent
 * fragment, so the parent sees the same state. Once the content view exists, the fragment passes
 * in the order id from its arguments, starts observing state, wires the try-again button and
 * triggers a refresh.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.cards.TaggedObserver
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereOrderLoadingFragment: BaseLoadingFragment() {
    override fun getFragmentTag() = "SphereOrderLoadingFragment"
    override fun getTitleRes() = R.string.sphere_redelivery_loader_title
    override fun getLabelRes() = R.string.sphere_redelivery_loader_label

    var listener: FragmentNavigator? = null
    /**
     * Resolving this fails when the fragment has no parent or the parent is not a
     * ViewModelStoreOwner.
     */
    internal val viewModelLazy = viewModel<SphereCardOrderViewModelV2>(ownerProducer = {
        parentFragment as ViewModelStoreOwner
    })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentNavigator
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewModelLazy.value.apply {
            // Must be set before refresh so the load uses this order's id. It is null when the
            // argument is absent.
            orderRefId = arguments?.getString("order_id")
            // Observes with the fragment's own lifecycle rather than the view lifecycle.
            stateLiveData.observe(this@SphereOrderLoadingFragment, TaggedObserver(9, this@SphereOrderLoadingFragment))
            binding.root.findViewById<View>(R.id.btnTryAgain)
                .setOnClickListener(FaqClickListener(13, this@SphereOrderLoadingFragment))
            // Called last so the observer is already registered when the first state arrives.
            this.refresh(false)
        }
    }

    companion object
}
