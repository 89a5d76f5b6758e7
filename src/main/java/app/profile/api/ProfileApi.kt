/*
 * Declares the Retrofit endpoints for reading and changing the user's profile: fetching profile
 * info, uploading or deleting the profile image, and setting the nickname, email and billing
 * address. Each call returns an RxJava Single, so no request is sent until it is subscribed.
 */
package app.profile.api

import app.profile.BaseResponse
import app.profile.ProfileResponse
import app.profile.SetBillingAddressRequest
import app.profile.SetNicknameRequest
import app.profile.SetProfileEmailRequest
import app.profile.SetProfileImageResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import io.reactivex.Single

interface ProfileApi {
    @GET("v4/sg/en/mobile/layout/profile/info")
    fun getProfileInfo(): Single<ProfileResponse>

    /**
     * Sends the image as one multipart part; the caller supplies the part with its name and media
     * type.
     */
    @Multipart
    @POST("v4/sg/en/mobile/profile/image/set/")
    fun uploadProfileImage(
            @Part file: MultipartBody.Part
    ): Single<SetProfileImageResponse>

    @POST("v4/sg/en/mobile/profile/image/del/")
    fun deleteProfileImage(): Single<BaseResponse>

    @POST("v4/sg/en/mobile/profile/details/set")
    fun updateNickname(
            @Body nicknameModel: SetNicknameRequest
    ): Single<BaseResponse>

    @POST("v4/sg/en/mobile/profile/email/set")
    fun updateEmail(
            @Body emailModel: SetProfileEmailRequest
    ): Single<BaseResponse>

    /**
     * Unlike the other endpoints, this path is under v5.
     */
    @POST("v5/sg/en/mobile/profile/address/billing/set")
    fun updateBillingAddress(
            @Body setBillingAddressRequest: SetBillingAddressRequest
    ): Single<BaseResponse>
}
