/*
 * Handles a click on a partner row's action button by first recording a click event through
 * ClickStreamTracker with fixed identifiers, then passing the partner and the holder's position at
 * click time to the callback.
 */
package insurance.ui

import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import util.ListUtils
import insurance.InsuranceItem
import insurance.InsurancePartner
import instrumentation2.ClickStreamTracker

internal class InsurancePartnerClickListener(
        private val callback: (InsuranceItem, Int) -> Unit,
        private val insurancePartner: InsurancePartner,
        private val holder: CoverageDeviceAdapter.DeviceViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        ClickStreamTracker.track("ea8d429b-1a47-4677-a779-87d4ebd17f9a", ViewIdentifierType.uuid, null,
                UserAction.click, ListUtils.asList("b96b7b11-e340-432f-a009-3b7c2431746a"))
        callback(insurancePartner, holder.adapterPosition)
    }

}
