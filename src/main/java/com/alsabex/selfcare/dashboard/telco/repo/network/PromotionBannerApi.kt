/*
 * Retrofit declaration of one GET endpoint that returns a PromotionBanner wrapped in Call2, with
 * fixed version, localization and JSON content-type headers.
 */
package com.alsabex.selfcare.dashboard.telco.repo.network

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.PromotionBanner

import retrofit2.http.GET
import retrofit2.http.Headers

import async.Call2

interface PromotionBannerApi {

    @GET("raas/components/banner/addon-purchase-referral")
    @Headers("VLI-Version: v4", "VLI-Localize: true", "Content-Type: application/json")
    fun fetchAddonPurchaseBanner(): Call2<PromotionBanner>
}
