package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * All fields are nullable and default to null, so callers must handle a missing catalog, timeline
 * or tnc list.
 */
data class ProductDetailsResult(
    @b("brand_logo") val brandLogo: String? = null,
    @b("brand_cover") val brandCover: String? = null,
    @b("product_id") val productId: String? = null,
    @b("product_title") val title: String? = null,
    @b("redirect_url") val redirectUrl: String? = null,
    @b("countdown_title") val countdownTitle: String? = null,
    @b("cashback_catalog") val cashbackCatalog: CashbackCatalog? = null,
    @b("timeline") val timeline: Timeline? = null,
    @b("tnc") val tnc: List<Tnc>? = null
)
