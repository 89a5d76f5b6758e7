package com.alsabex.selfcare.v2.vouchers.model.network

import app.model.vouchers.VoucherResponse
import app.voucher.VoucherDetailDto
import app.voucher.model.VoucherDetail
import model.VoucherItem
import vouchers.VoucherList

/**
 * Turns the partner promo response into list rows. The description becomes the subtitle and the
 * validity the detail line; a missing list gives no rows.
 */
fun VoucherResponse.toVoucherList(): VoucherList =
    voucherItems.orEmpty().map {
        VoucherItem(
            id = it.id,
            title = it.title,
            subtitle = it.description,
            detail = it.validity,
            imageUrl = it.imageUrl
        )
    }

/**
 * Cleans a voucher detail from the server into what the detail screen shows.
 */
fun VoucherDetail.toVoucherDetail(): VoucherDetailDto = VoucherDetailDto.VoucherDetailMapper.map(this)
