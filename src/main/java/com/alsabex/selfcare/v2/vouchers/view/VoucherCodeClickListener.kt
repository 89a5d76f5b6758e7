/*
 * Forwards a click to the view model by pushing the title of the item's voucher button into
 * usedVoucherSubject.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.view.View
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import app.voucher.VoucherDetailDto

class VoucherCodeClickListener(
    item: VoucherDetailDto,
    viewModel: VouchersViewModel
) : View.OnClickListener {
    val item: VoucherDetailDto = item
    val viewModel: VouchersViewModel = viewModel

    override fun onClick(v: View) {
        item.let {
            // A missing button or title still emits, as an empty string.
            val voucherCode = it.voucherButton?.title ?: ""
            viewModel.usedVoucherSubject.onNext(voucherCode)
        }
    }
}
