package voucherlist

/**
 * A voucher list row, [model.VoucherItem], under this package's name.
 */
typealias Voucher = model.VoucherItem
