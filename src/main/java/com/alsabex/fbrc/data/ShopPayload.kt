package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * All four fields are required and non-null, unlike the defaulted payloads beside it.
 */
class ShopPayload(
    @b("enabled") val enabled: Boolean,
    @b("shop_screen_url") val shopScreenUrl: String,
    @b("ecom_user_id") val ecomUserID: String,
    @b("ecom_password") val ecomUserPassword: String
)
