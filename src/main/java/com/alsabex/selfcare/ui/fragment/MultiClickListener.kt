/*
 * Runs one of four click actions picked by mTag, with mView and mSource cast to whatever types
 * that branch expects. Tag 0 passes a ticket to an adapter's listener, tags 1 and 2 emit an Action
 * through a tile delegate's view model, and any other tag sets the selected voucher on a voucher
 * list. If the objects passed in do not match the tag's types, onClick throws a
 * ClassCastException.
 */
package com.alsabex.selfcare.ui.fragment

import android.os.Bundle
import android.view.View
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.AddonTileDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileTextCenterIconDelegate
import com.alsabex.selfcare.v2.vouchers.view.VoucherListAdapter
import model.VoucherItem

/**
 * Click listener that runs one of several click actions, chosen by [mTag].
 */
class MultiClickListener(val mTag: Int, val mView: Any?, val mSource: Any?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when {
            mTag == 0 -> {
                run {
                    val ticket = mView as ZendeskTicketModel
                    val adapter = mSource as ZendeskTicketAdapter
                    val bundle = Bundle()
                    bundle.putSerializable("zendeskTicket", ticket)
                    // The listener is nullable, so the click does nothing when the adapter has no
                    // listener; the ticket goes under the "zendeskTicket" key with screen id 2030.
                    adapter.listener?.createFragment(2030,
                        bundle, false)
                }
            }
            (mTag == 1) -> {
                run {
                    val adapter = mView as AddonTileDelegate
                    val action =   mSource as Action
                    // Tag 1 uses the delegate's viewModel.
                    adapter.viewModel.emitAction(
                        action)
                }
            }
            (mTag == 2) -> {
                run {
                    val tile =   mView as TileTextCenterIconDelegate
                    val action =  mSource as Action
                    // Tag 2 uses viewModel2 rather than viewModel.
                    tile.viewModel2.emitAction(
                        action)
                }
            }else -> {
                // This branch handles every tag other than 0, 1 and 2, negative values included.
                run {
                    val adapter = mView as VoucherListAdapter
                    val voucherItem = mSource as VoucherItem

                    // Setting the value of selectedVoucher hands the voucher to whatever observes
                    // it.
                    adapter.viewModel.selectedVoucher.value = voucherItem

                }
            }
        }
    }


}
