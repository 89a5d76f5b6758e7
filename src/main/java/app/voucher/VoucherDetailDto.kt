/*
 * Holds voucher details with non-null fields, and maps a nullable VoucherDetail into them by
 * putting empty strings in place of missing values and dropping buttons that lack required parts.
 */
package app.voucher

import app.voucher.model.VoucherDetail
import com.alsabex.api.model.common.Action

data class VoucherDetailDto(
    val id: String,
    val webLinkButton: WebLinkButtonDto?,
    val copyButton: CopyButtonDto?,
    val voucherButton: VoucherButtonDto?,
    val imageUrl: String,
    val title: String,
    val description: String,
    val createTs: String,
    val toolbarTitle: String,
) {

    data class WebLinkButtonDto(
        val action: Action,
        override val title: String,
    ) : TitledButton

    data class CopyButtonDto(
        override val title: String,
    ) : TitledButton

    data class VoucherButtonDto(
        override val title: String,
    ) : TitledButton

    interface TitledButton {
        val title: String
    }

    object VoucherDetailMapper {
        fun map(dirtyVoucher: VoucherDetail): VoucherDetailDto {
            // A web link button is kept only when its action, the action's data and its type are
            // non-null and its title is not blank; otherwise it becomes null.
            val webLinkButtonDto = dirtyVoucher.webLinkButton?.let { butt ->
                val dirtyAction = butt.action
                if (dirtyAction != null && dirtyAction.data != null && dirtyAction.type != null && !butt.title.isNullOrBlank()) {
                    WebLinkButtonDto(dirtyAction, butt.title)
                } else {
                    null
                }
            }
            val voucherDetail = dirtyVoucher.run {
                // Copy and voucher buttons are kept even when their title is null, getting an
                // empty title. The toolbar title puts a non-blank status in parentheses before the
                // title: status "Used" and title "Pizza" give "(Used) - Pizza", while a null or
                // blank status leaves just "Pizza".
                VoucherDetailDto(
                    id = id ?: "",
                    webLinkButton = webLinkButtonDto,
                    copyButton = actionButton?.let { CopyButtonDto(it.title ?: "") },
                    voucherButton = promoButton?.let { VoucherButtonDto(it.title ?: "") },
                    imageUrl = imageUrl ?: "",
                    title = title ?: "",
                    description = description ?: "",
                    createTs = createTime ?: "",
                    toolbarTitle = (status ?: "").takeIf { it.isNotBlank() }
                        ?.let { "($it) - ${title ?: ""}" } ?: title ?: "",
                )
            }
            return voucherDetail
        }
    }
}
