package app.model.vouchers

/**
 * The partner promo list response, [Vouchers], under the name the API uses.
 */
typealias VoucherResponse = Vouchers
