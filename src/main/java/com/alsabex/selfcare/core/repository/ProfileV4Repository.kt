package com.alsabex.selfcare.core.repository

import api.ProfileV4Api
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import profileapi.ProfileApi
import response.UserProfileDetailsResponse
import retrofit2.Response
import rx.RetryDelay
import verification.VerificationRepository

internal class ProfileV4Repository(private val profileV4Api: ProfileV4Api,
                                   private val profileApi: ProfileApi,
                                   private val verificationRepo: VerificationRepository) {
    /**
     * Emits "" when the picture is unchanged, "1" after clearing it, otherwise the uploaded file
     * id.
     */
    fun setProfileImage(file: File?, isDpChanged: Boolean): Single<String> {
        if (!isDpChanged) return Single.just("")
        // A null file with a changed picture means removal, so the image is cleared rather than
        // uploaded.
        return if (file == null) {
            profileV4Api.clearProfileImage()
                .map { "1" }
        } else {
            profileApi.uploadImage(
                MultipartBody.Part.createFormData(
                    "content",
                    file.name,
                    RequestBody.create("image".toMediaTypeOrNull(), file))
            ).compose(RetryDelay(0L))
                .map {
                    // A null or empty id both become "", so this branch always emits a non-null
                    // string.
                    if (it.uploadedFileId().isNullOrEmpty()) "" else it.uploadedFileId()
                }
        }
    }

    fun getProfileDoc(
        idDetails: Map<String, String>
    ): Single<Response<ResponseBody>> {
        return profileV4Api.getProfileDoc(
            idDetails
        )
    }

    fun userProfileDetailsGetApi(): Single<UserProfileDetailsResponse> = profileV4Api.userProfileDetails()
        .compose(ObservableUtils.singleSchedulers())
        .map { UserProfileDetailsResponse(it) }
}
