/*
 * Retrofit endpoint that posts request_meta as a form field, sent as given because it is marked
 * already encoded, and returns the discount addon details as a Single.
 */
package com.alsabex.selfcare.ui.dialog.discount

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DiscountAddonResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface DiscountAddonApi {

    @FormUrlEncoded
    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true"
    )
    @POST("promotions/details")
    fun fetchDetails(@Field(value = "request_meta", encoded = true) requestMeta: String): Single<DiscountAddonResponse>
}
