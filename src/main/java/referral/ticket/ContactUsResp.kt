package referral.ticket

import com.google.gson.annotations.SerializedName as JsonName

data class ContactUsResp(
	@JsonName("header_title") val headerTitle: String? = null,
	@JsonName("footer_label") val footerLabel: FooterLabel? = null,
	@JsonName("other_items") val otherItems: List<OtherItemsItem?>? = null
)
