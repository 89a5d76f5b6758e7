package com.alsabex.selfcare.v2.settings.repo

import settings.RoamingSetRequest
import settings.RoamingStatus
import settings.RoamingStatusResponse
import settings.SetRoamingStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Retrofit endpoints for telco settings. All three share one path and differ only by HTTP method
 * and query parameters.
 */
interface SettingsApi {
    @GET("v4/sg/en/mobile/telco/settings")
    @Headers("Content-Type: application/json")
    fun getRoamingStatus(@Query("keys") value: String): Single<RoamingStatusResponse>

    @Headers("Content-Type: application/json")
    @POST("v4/sg/en/mobile/telco/settings")
    fun updateSettings(@Body roamingSetRequest: RoamingSetRequest): Single<SetRoamingStatusResponse>

    /**
     * Same GET as getRoamingStatus, scoped to a child line by child_sin, and returns a plain
     * key-to-status map.
     */
    @GET("v4/sg/en/mobile/telco/settings")
    fun getChildSettings(@Query("keys") value: String,
                         @Query("child_sin") childSin: String
    ): Single<Map<String, RoamingStatus>>

    /**
     * The roaming setting under one key, e.g. "roaming_cap", as a key-to-status map; title is the
     * heading the screen shows for it.
     */
    @GET("v4/sg/en/mobile/telco/settings")
    @Headers("Content-Type: application/json")
    fun getRoaming(@Query("keys") key: String, @Query("title") title: String?): Single<Map<String, RoamingStatus>>

    /**
     * Saves the given setting keys and values on the same settings path.
     */
    @Headers("Content-Type: application/json")
    @POST("v4/sg/en/mobile/telco/settings")
    fun save(@Body values: Map<String, String>): Observable<Any>
}
