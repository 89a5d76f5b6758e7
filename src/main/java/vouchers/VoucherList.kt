package vouchers

import model.VoucherItem

/**
 * The rows of the voucher list, in the order the server sends them.
 */
typealias VoucherList = List<VoucherItem>
