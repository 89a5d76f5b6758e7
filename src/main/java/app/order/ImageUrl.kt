/*
 * Gson model of image URLs; tickIcon alone is typed non-null, and every field defaults to an empty
 * string.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class ImageUrl(
    @SerializedName("landing_page_banner") var landingPageBanner: String? = "",
    @SerializedName("pricing_table") var pricingTable: String? = "",
    @SerializedName("product_banner") var productBanner: String? = "",
    @SerializedName("tick_icon") var tickIcon: String = ""
)
