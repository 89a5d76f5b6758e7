package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * tickIcon cannot be null, unlike the other three URLs; all default to empty.
 */
data class ImageUrl(
    @JsonName("landing_page_banner") var landingPageBanner: String? = "",
    @JsonName("pricing_table") var pricingTable: String? = "",
    @JsonName("product_banner") var productBanner: String? = "",
    @JsonName("tick_icon") var tickIcon: String = ""
)
