/*
 * Click listener bound to one delivery slot row: each click passes that row's DeliverySlot and
 * position to the SlotAdapter's callback, whatever view was clicked.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot

class DeliverySlotClickListener(
        private val bottomSheet: SphereDeliverySlotBottomSheet.SlotAdapter,
        private val timeSlot: DeliverySlot,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        bottomSheet.callback(timeSlot, position)
    }
}
