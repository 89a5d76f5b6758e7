/*
 * Gson model holding a header title, a FooterLabel and a nullable list of possibly null
 * OtherItemsItem entries.
 */
package referral.ticket

import com.google.gson.annotations.SerializedName

data class ContactUsResp(
	@SerializedName("header_title") val headerTitle: String? = null,
	@SerializedName("footer_label") val footerLabel: FooterLabel? = null,
	@SerializedName("other_items") val otherItems: List<OtherItemsItem?>? = null
)
