/*
 * Fetches partner promos as vouchers, loads one voucher's details and redeems a voucher. Each call
 * is subscribed on the io scheduler, observed on the Android main thread and passed with 2L to
 * retryUnlessForbidden before its response is converted to the app's voucher models.
 */
package com.alsabex.selfcare.v2.vouchers.model.network

import androidx.compose.ui.graphics.u2_2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import promo.api.PartnerPromoApi
import vouchers.VoucherList

class VouchersRepository(
    private val api: PartnerPromoApi
) {

    fun getVouchers(): Single<VoucherList> {
        return u2_2.retryUnlessForbidden(
            2L,
            api.getPartnerPromos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .flatMap { response ->
                Single.just(response)
                    .map(VouchersMapper { it.toVoucherList() })
            }
    }

    fun getVoucherDetails(id: String) =
        u2_2.retryUnlessForbidden(
            2L,
            api.getPartnerPromo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .map { it.toVoucherDetail() }

    fun markVoucherAsUsed(id: String?) =
        u2_2.retryUnlessForbidden(
            2L,
            api.redeemPartnerPromo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .map { it.toVoucherDetail() }
}
