/*
 * Retrofit interface that fetches a campaign page by name from the quilt page endpoint, sending
 * version and prefix headers with each request.
 */
package com.alsabex.selfcare.v2.campaignevents.repo

import app.campaign.CampaignResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import io.reactivex.Single

interface CampaignEventService {

    @Headers(
        "VLI-Version: v1",
        "VLI-Prefix: /api"
    )
    @GET("/quilt/page/{page}")
    fun getCampaignPage(@Path("page") page: String): Single<CampaignResponse>
}
