package app.bills2

import android.text.SpannableString

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.model.bills.ShopPackageAdapter

class SuspensionItem(val message: SpannableString?) : ShopPackageAdapter {
    /**
     * The id is the enum ordinal, so reordering BillsEnum changes it.
     */
    override fun getId(): Int = BillsEnum.SUSPENSION_ITEM.ordinal
}
