package model

/**
 * One row of the voucher list: the voucher's id, its title, a subtitle, a detail line and the
 * image shown beside them.
 */
data class VoucherItem(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val detail: String?,
    val imageUrl: String?
)
