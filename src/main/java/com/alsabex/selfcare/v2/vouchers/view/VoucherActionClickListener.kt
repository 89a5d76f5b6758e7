/*
 * Forwards a click to the view model: if the item's web link button has an action, that action is
 * pushed into actionSubject; otherwise the click does nothing.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.view.View
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import app.voucher.VoucherDetailDto

class VoucherActionClickListener(
    item: VoucherDetailDto,
    viewModel: VouchersViewModel
) : View.OnClickListener {
    val item: VoucherDetailDto = item
    val viewModel: VouchersViewModel = viewModel

    override fun onClick(v: View) {
        item.let {
            it.webLinkButton?.action?.let {
                viewModel.actionSubject.onNext(it)
            }
        }
    }
}
