package com.alsabex.modules.login.api.service

import io.reactivex.Completable
import requests.DeactivationRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Account deactivation on the user service, in its v3 and v4 forms.
 */
interface LoginService {

    @Headers(
        "VLI-Version: v3",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/deactivate")
    fun deactivateAccount(@Body requestBody: DeactivationRequest): Completable

    @Headers(
        "VLI-Version: v4",
        "VLI-Localize: true",
        "VLI-Prefix: /api/v3/user-service"
    )
    @POST("users/deactivate")
    fun deactivateAccountV4(@Body requestBody: DeactivationRequest): Completable
}
