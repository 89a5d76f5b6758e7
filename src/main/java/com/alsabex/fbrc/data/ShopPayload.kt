/*
 * Carries the shop screen settings read from JSON: an enabled flag, the screen URL, and the ecom
 * user ID and password.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

class ShopPayload(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("shop_screen_url") val shopScreenUrl: String,
    @SerializedName("ecom_user_id") val ecomUserID: String,
    @SerializedName("ecom_password") val ecomUserPassword: String
)
