/*
 * Adapts a Kotlin lambda into an RxJava Function so a conversion such as toVoucherList can be
 * passed to map.
 */
package com.alsabex.selfcare.v2.vouchers.model.network

import app.model.vouchers.VoucherResponse
import io.reactivex.functions.Function
import vouchers.VoucherList

class VouchersMapper(
    private val mapper: (VoucherResponse) -> VoucherList
) : Function<VoucherResponse, VoucherList> {
    override fun apply(it: VoucherResponse): VoucherList = mapper(it)
}
