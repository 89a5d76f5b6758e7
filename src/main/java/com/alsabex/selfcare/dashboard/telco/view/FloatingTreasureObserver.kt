/*
 * Shows the floating treasure container and routes its click to the dashboard whenever the
 * observed info has a floating button, and hides it otherwise.
 */
package com.alsabex.selfcare.dashboard.telco.view

import android.view.View
import androidx.lifecycle.Observer
import treasure.FloatingTreasureInfo

class FloatingTreasureObserver(
        val floatingTreasureContainer: View,
        val floatingTreasure: View,
        val fragment: BaseDashBoardFragment
) : Observer<FloatingTreasureInfo?> {

    override fun onChanged(model: FloatingTreasureInfo?) {
        // A null model and a model without floatingButton both count as absent, so the model!!
        // below cannot fail.
        val isNotNullModel = model?.floatingButton != null
        if (isNotNullModel) {
            floatingTreasureContainer.setVisibility(View.VISIBLE)
            // Kind 0 selects the floating-treasure branch of ItemClickListener.
            floatingTreasure.setOnClickListener(ItemClickListener(0, fragment, model!!))
        } else {
            floatingTreasureContainer.setVisibility(View.GONE)
        }
    }
}
