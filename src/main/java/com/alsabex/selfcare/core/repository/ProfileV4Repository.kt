/*
 * Puts the profile calls of two API interfaces behind Rx Singles and turns each raw response into
 * a plain value. JSON bodies pass through SingleSuccessResponseJsonMapper and then one of the
 * parser objects. Image and document uploads are sent as multipart parts named "content". The
 * e-mail change is URL-encoded in UTF-8 together with the cached UUID. Only some calls compose
 * ObservableUtils.singleSchedulers; the others leave the choice of threads to whoever subscribes.
 */
package com.alsabex.selfcare.core.repository

import api.ProfileV4Api
import com.alsabex.selfcare.util.ObservableUtils
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import api2.ProfileApi
import androidx.compose.foundation.text.g0_2
import cache.CacheStore
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import java.net.URLEncoder
import app.account.parser.UserProfile2 as UserProfileDetailsResponse
import retrofit2.Response
import com.alsabex.selfcare.util.DelaySingleTransformer as RetryDelay
import verification.VerificationRepository

class ProfileV4Repository(private val profileV4Api: ProfileV4Api,
                                   private val profileApi: ProfileApi,
                                   val verificationTokenRepo: VerificationRepository) {
    /**
     * Emits "" when the picture did not change, "1" after clearing it, or the id of the uploaded
     * file. For example, isDpChanged=true with file=null calls clearProfileImage and emits "1".
     */
    fun setProfileImage(file: File?, isDpChanged: Boolean): Single<String> {
        // Returns early with no network call, so neither file branch runs unless isDpChanged is
        // true.
        if (!isDpChanged) return Single.just("")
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
                    // A null or empty uploaded id becomes "", so this branch always emits a
                    // non-null string.
                    if (it.uploadedFileId().isNullOrEmpty()) "" else it.uploadedFileId()
                }
        }
    }

    fun getProfileDoc(
        idDetails: Map<String, String>
    ): Single<Response<ResponseBody>> {
        // The map is passed through untouched and the raw Response is returned unparsed. No
        // schedulers are composed here.
        return profileV4Api.getProfileDoc(
            idDetails
        )
    }

    /**
     * The JSON body is unwrapped by SingleSuccessResponseJsonMapper and then wrapped in
     * UserProfile2, which is aliased here as UserProfileDetailsResponse.
     */
    fun userProfileDetailsGetApi(): Single<UserProfileDetailsResponse> = profileV4Api.userProfileDetails()
        .compose(ObservableUtils.singleSchedulers())
        .map { UserProfileDetailsResponse(SingleSuccessResponseJsonMapper(it)) }

    /** Uploads one port-in document under [key]; emits the file id the server gives it. */
    fun profileDocSetApi(key: String, file: File): Single<String> =
        g0_2.g(profileApi.uploadDocument(
            MultipartBody.Part.createFormData("content", file.name, RequestBody.create("image".toMediaTypeOrNull(), file)),
            key
        )).map { ProfileDocSetParser(SingleSuccessResponseJsonMapper(it)) }

    /** Emits whether the digits match the user's id; the request is never cached. */
    fun passcodeVerificationGetApi(passcode: String): Single<Boolean> =
        g0_2.g(profileApi.verifyId(passcode)).map { PasscodeVerificationGetParser(SingleSuccessResponseJsonMapper(it)) }

    /** Emits whether the date matches the user's date of birth. */
    fun birthdayVerificationGetApi(day: Int, month: Int, year: Int): Single<Boolean> =
        g0_2.g(profileApi.verifyDob(day, month, year)).map { BirthdayVerificationGetParser(SingleSuccessResponseJsonMapper(it)) }

    /** Sets the e-mail address, form-encoded here, and emits it once the server has accepted it. */
    fun setEmailAddress(emailAddress: String): Single<String> =
        profileApi.updateEmail(URLEncoder.encode(emailAddress, "utf-8"), URLEncoder.encode(CacheStore.getUuid(), "utf-8"))
            .compose(ObservableUtils.singleSchedulers())
            .map { emailAddress }
}
