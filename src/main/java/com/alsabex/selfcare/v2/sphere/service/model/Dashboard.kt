/*
 * Holds the dashboard response deserialized by Gson: account status, balance, transactions, cards,
 * exchange rate, preferences, products and page data. The derived properties read status, so
 * status must be set before isActive or isAvailable is used. getConvertedBalance combines the
 * balance with forexRate.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import app.sphere.model.PagedResponse
import app.sphere2.PageText
import app.sphere2.Preference2
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

class Dashboard {
    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    @SerializedName("account_status") lateinit var status: Status
    @SerializedName("banner_images") var bannerImages: Image? = null
    @SerializedName("base_currency_account_balance") private var baseCurrencyAccountBalance: Currency? =
        null

    @SerializedName("transactions_data") private var transactionsData: PagedResponse<Transaction>? =
        null
    @SerializedName("cards") var cards: List<Card>? = null

    @SerializedName("forex_rate") var forexRate: Forex? = null

    @SerializedName("user_preferences") var userPreferences: Preference2? = null
    @SerializedName("product_id") var productId: String? = null
    @SerializedName("page_texts") var pageTexts: PageText? = null
    @SerializedName("products") var products: Map<String, ShopProduct>? = null
    @SerializedName("metadata") var sphereMetadata: SphereMetadata? = null
    @JvmField var lastUpdated: ZonedDateTime? = null

    fun getBalance(): Currency? = baseCurrencyAccountBalance

    fun getTransactions(): PagedResponse<Transaction>? = transactionsData

    /**
     * Only DELETED counts as inactive; UNAVAILABLE still reports active here, unlike in
     * isAvailable.
     */
    val isActive: Boolean
        get() = status !in arrayOf(
            Status.DELETED
        )

    val isAvailable: Boolean
        get() = status !in arrayOf(
            Status.UNAVAILABLE,
            Status.DELETED
        )

    val bannerImageUrl: String?
        get() = bannerImages?.url

    /**
     * Returns an empty string when there is no exchange rate. Otherwise the balance must be
     * present, because the !! throws on a null balance, and Forex.convert supplies either the
     * approximate string or an empty one.
     */
    fun getConvertedBalance(): String {
        val forexRate = forexRate ?: return ""
        return forexRate.convert(baseCurrencyAccountBalance!!.value) ?: ""
    }

    enum class Status(val key: String) {
        UNAVAILABLE("unavailable"),
        CREATING("creating"),
        FULFILLMENT_PENDING("fulfillment_pending"),
        FULFILLMENT_STARTED("fulfillment_started"),
        FULFILLMENT_COMPLETED("fulfillment_completed"),
        FULFILLMENT_FAILED("fulfillment_failed"),
        DELETED("deleted")
    }

    class SphereMetadata {
        @SerializedName("order_id") var orderId: String? = null
    }
}
