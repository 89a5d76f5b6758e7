/*
 * Runs the rebuy order while its screen is visible, using the view model that the parent fragment
 * owns. On content view creation it builds a one-item cart. When no Sphere token is stored it
 * checks that cart out through the service; otherwise it wraps the stored last order id in a
 * confirmation. Either stream is switch-mapped through CheckoutConfirmationMapper, and its outcome
 * goes to the success or error handler. The mapper and both handlers receive the same view model.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.relocation.c_2
import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.compose.foundation.text.modifiers.k_2
import androidx.lifecycle.ViewModelStoreOwner
import app.sphere2.SphereCheckOutRequest
import app.sphere2.SphereOrderConfirmation
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.CallbackAdapter
import com.alsabex.selfcare.core.repository.PortInMapper
import com.alsabex.selfcare.discover.landing.SwitchingConsumer
import com.alsabex.selfcare.discover.movies.FunctionConsumer
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import reactive.Observable

internal class RebuyProcessingFragment : BaseLoadingFragment() {

    override fun getTitleRes(): Int = R.string.sphere_processing_title

    override fun getLabelRes(): Int
        = 0

    override fun getFragmentTag(): String = "RebuyProcessingFrag"
    /**
     * Reuses the tag, so the screen title is also "RebuyProcessingFrag".
     */
    override fun getScreenTitle(): String = fragmentTag

    // Shared with the parent fragment through its view model store
    private val rebuyViewModel: SpherePassportRebuyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The cast fails when this fragment is not hosted as a child, so it must be added through
        // a parent's child fragment manager.
        val store = (parentFragment as ViewModelStoreOwner).viewModelStore
        k_2.c(SpherePassportRebuyViewModel::class.java, store, "viewModelStore", store,
            defaultViewModelCreationExtras, null, c_2.i(this), null)
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        rebuyViewModel.markRefreshing(false)

        // The cart always holds this one fixed request.
        val checkoutRequest = SphereCheckOutRequest("SPH001")
        val cartItems = listOf(checkoutRequest)
        val order = SphereOrder(null, null, null, null, null)
        // Without a stored token the cart is submitted first, otherwise the last order is reused
        val disposable = with(rebuyViewModel) {
            // An empty token counts as no token, the same as null.
            if (orderStore.getSphereToken().isNullOrEmpty()) {
                sphereService.checkout(cartItems).compose(IoMainRetryTransformer(0L))
                    .flatMap(CallbackAdapter(CheckoutRequestHandler(rebuyViewModel, order), 7))
            } else {
                Observable.just(SphereOrderConfirmation(orderReference = orderStore.getSphereLastOrderId()))
            }
        }.switchMapDelayError(PortInMapper(CheckoutConfirmationMapper(rebuyViewModel), 10))
            .subscribe(FunctionConsumer(CheckoutSuccessHandler(rebuyViewModel), 19),
                SwitchingConsumer(CheckoutErrorHandler(rebuyViewModel), 19))
        // The subscription is kept in the view model's disposables rather than in this fragment.
        rebuyViewModel.disposables.add(disposable)
    }
}
