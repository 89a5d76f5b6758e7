/*
 * Click listener bound to one delivery reason row: each click passes that row's DeliveryReason and
 * position to the ReasonAdapter's callback, whatever view was clicked.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason

class DeliveryReasonClickListener(
        private val bottomSheet: SphereDeliveryReasonsBottomSheet.ReasonAdapter,
        private val item: DeliveryReason,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        bottomSheet.callback(item, position)
    }
}
