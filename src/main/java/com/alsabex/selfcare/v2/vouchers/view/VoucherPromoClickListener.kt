/*
 * Forwards each click to the view model by pushing the item's id into voucherIdSubject, with no
 * condition on the item's contents.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.view.View
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import app.voucher.VoucherDetailDto

class VoucherPromoClickListener(
    item: VoucherDetailDto,
    viewModel: VouchersViewModel
) : View.OnClickListener {
    val item: VoucherDetailDto = item
    val viewModel: VouchersViewModel = viewModel

    override fun onClick(v: View) {
        item.let {
            viewModel.voucherIdSubject.onNext(it.id)
        }
    }
}
