/*
 * Bills list entry carrying an optional styled message, identified by the SUSPENSION_ITEM ordinal
 * of BillsEnum.
 */
package app.bills2

import android.text.SpannableString

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.BillsItem as ShopPackageAdapter

class SuspensionItem(val message: SpannableString?) : ShopPackageAdapter {
    override val id: Int get() = BillsEnum.SUSPENSION_ITEM.ordinal
}
