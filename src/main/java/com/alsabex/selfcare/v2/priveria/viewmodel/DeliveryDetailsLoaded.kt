/*
 * Handles a loaded ShopSlotSelection by tidying the user's address. It then copies the slots, the
 * selected plan id and the address onto PriveRiaAddSimsViewModel, and finally posts PreHookLoaded.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import app.order.model.ShopSlotSelection

internal class DeliveryDetailsLoaded(
    private val viewModel: PriveRiaAddSimsViewModel
) : Function1<ShopSlotSelection, Unit> {
    override fun invoke(shopSlotSelection: ShopSlotSelection) {
        if (shopSlotSelection.user?.address?.addressLine1 == null) {
            // Fall back to address line 2 when line 1 is missing
            shopSlotSelection.user?.address?.addressLine1 = shopSlotSelection.user?.address?.addressLine2
        }

        // Runs in both branches, after the fallback copy above.
        shopSlotSelection.user?.address?.clearAddressLine2()

        // A null slot list is stored as an empty list.
        viewModel.deliverySlots = shopSlotSelection.deliverySlots ?: emptyList()
        viewModel.planName = shopSlotSelection.selectedPlanId
        viewModel.deliveryAddress = shopSlotSelection.user?.address

        // The view model fields are assigned before the success result is posted.
        viewModel.postSuccess(PriveRiaAddSimsViewModel.Result.PreHookLoaded(shopSlotSelection))
    }
}
