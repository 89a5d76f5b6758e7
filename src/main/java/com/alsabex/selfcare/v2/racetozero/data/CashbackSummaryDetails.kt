/*
 * Holds one cashback order as Gson parses it from JSON, with each property mapped from a
 * snake_case key. It is Serializable, so it can be written with Java serialization.
 */
package com.alsabex.selfcare.v2.racetozero.data

import app.shop.model.PurchasedItems
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that property null.
 * Amounts and dates stay raw strings. Serializing purchasedItems also requires its PurchasedItems
 * elements to be serializable.
 */
data class CashbackSummaryDetails(
    @field:SerializedName("order_id")
    val orderId: String? = null,
    @field:SerializedName("merchant_name")
    val merchantName: String? = null,
    @field:SerializedName("merchant_image")
    val merchantImage: String? = null,
    @field:SerializedName("status")
    val status: String? = null,
    @field:SerializedName("purchase_date")
    val purchaseDate: String? = null,
    @field:SerializedName("confirmed_date")
    val confirmedDate: String? = null,
    @field:SerializedName("purchased_amount")
    val purchasedAmount: String? = null,
    @field:SerializedName("cashback_tracked")
    val cashbackTracked: String? = null,
    @field:SerializedName("purchased_items")
    val purchasedItems: List<PurchasedItems>? = null
): Serializable
