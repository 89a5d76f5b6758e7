/*
 * Holds one product's details parsed from JSON: brand images, product id and title, a redirect
 * link, a countdown title, and nested cashback, timeline and terms data.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so absent keys stay null.
 */
data class ProductDetailsResult(
    @SerializedName("brand_logo") val brandLogo: String? = null,
    @SerializedName("brand_cover") val brandCover: String? = null,
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("product_title") val title: String? = null,
    @SerializedName("redirect_url") val redirectUrl: String? = null,
    @SerializedName("countdown_title") val countdownTitle: String? = null,
    @SerializedName("cashback_catalog") val cashbackCatalog: CashbackCatalog? = null,
    @SerializedName("timeline") val timeline: Timeline? = null,
    @SerializedName("tnc") val tnc: List<Tnc>? = null
)
