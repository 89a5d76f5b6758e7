/*
 * Callback for a chosen delivery reason. It puts the reason in a fresh Intent under
 * "selected_delivery_reason", hands it with RESULT_OK and the sheet's target request code to the
 * target fragment if one is set, then dismisses the sheet.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.app.Activity
import android.content.Intent
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason

class DeliveryReasonSelectionHandler(
        private val bottomSheet: SphereDeliveryReasonsBottomSheet
) : (DeliveryReason, Int) -> Unit {

    override fun invoke(item: DeliveryReason, position: Int) {

        val intent = Intent()
        intent.putExtra("selected_delivery_reason", item)
        bottomSheet.targetFragment?.onActivityResult(bottomSheet.targetRequestCode, Activity.RESULT_OK, intent)
        bottomSheet.dismiss()
    }
}
