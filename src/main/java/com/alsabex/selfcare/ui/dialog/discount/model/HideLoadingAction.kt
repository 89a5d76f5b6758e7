/*
 * Rx Action hiding a DiscountAddonViewModel's loading indicator when the details load ends.
 */
package com.alsabex.selfcare.ui.dialog.discount.model

import android.view.View
import io.reactivex.functions.Action

class HideLoadingAction(private val viewModel: DiscountAddonViewModel) : Action {

    override fun run() {
        viewModel.loadingVisibility.set(View.GONE)
    }
}
