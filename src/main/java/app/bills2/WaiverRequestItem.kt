/*
 * Bills list entry wrapping an optional waiver request form; its id is the WAIVER_REQUEST_FORM
 * ordinal, read fresh on each access.
 */
package app.bills2

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.BillsItem as ShopPackageAdapter
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class WaiverRequestItem(val form: BillsTimelineResponse.WaiverRequestForm?) : ShopPackageAdapter {
    override val id: Int get() = BillsEnum.WAIVER_REQUEST_FORM.ordinal
}
