/*
 * Callback for a chosen delivery slot. It puts the slot in a fresh Intent under
 * "selected_time_slot", hands it with RESULT_OK and the sheet's target request code to the target
 * fragment if one is set, then dismisses the sheet.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot

class DeliverySlotSelectionHandler(
    private val bottomSheet: SphereDeliverySlotBottomSheet
) : (DeliverySlot, Int) -> Unit {

    override fun invoke(item: DeliverySlot, position: Int) {

        val intent = Intent()
        intent.putExtra("selected_time_slot", item)
        bottomSheet.targetFragment?.onActivityResult(bottomSheet.targetRequestCode, Activity.RESULT_OK, intent)
        bottomSheet.dismiss()
    }
}
