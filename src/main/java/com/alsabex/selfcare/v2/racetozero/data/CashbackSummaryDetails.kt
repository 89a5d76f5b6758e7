package com.alsabex.selfcare.v2.racetozero.data

import app.shop.model.PurchasedItems
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every field is nullable and defaults to null, so a key missing from the payload leaves that
 * field null. Amounts and dates stay as raw strings.
 */
data class CashbackSummaryDetails(
    @field:b("order_id")
    val orderId: String? = null,
    @field:b("merchant_name")
    val merchantName: String? = null,
    @field:b("merchant_image")
    val merchantImage: String? = null,
    @field:b("status")
    val status: String? = null,
    @field:b("purchase_date")
    val purchaseDate: String? = null,
    @field:b("confirmed_date")
    val confirmedDate: String? = null,
    @field:b("purchased_amount")
    val purchasedAmount: String? = null,
    @field:b("cashback_tracked")
    val cashbackTracked: String? = null,
    @field:b("purchased_items")
    val purchasedItems: List<PurchasedItems>? = null
): Serializable
