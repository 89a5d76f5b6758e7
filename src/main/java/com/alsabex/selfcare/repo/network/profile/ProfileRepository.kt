/*
 * Loads the user's profile and turns it into an ordered list of menu items, and sends profile
 * edits to the remote profile API: billing address, e-mail, nickname and picture. Each network
 * call is built as an RxJava Single that runs on the io scheduler, delivers on the Android main
 * thread and is wrapped by u2_2.retryUnlessForbidden with a first argument of 0L. updateProfile
 * zips the e-mail, nickname and image calls, so their results arrive together. An empty string in
 * a result marks a field that was not sent.
 */
package com.alsabex.selfcare.repo.network.profile

import androidx.compose.ui.graphics.u2_2
import app.cache.CacheStore
import app.dispatch2.ProfileUpdateRequestMapper
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.profile.SetBillingAddressRequest
import app.profile.SetNicknameRequest
import app.profile.SetProfileEmailRequest
import app.profile.api.ProfileApi
import app.profile.dto.UpdateProfileRequestDto
import app.profile.dto.UpdateProfileResponseDto
import com.alsabex.api.model.account.AddressModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.TempTokenStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import profile.menu.ProfileBillingInfoItem as BillingInfoItem
import profile.menu.DirectoryListingItem
import profile.menu.InsuranceItem
import profile.menu.PaymentInfoItem
import profile.menu.ProfileInfoItem
import profile.menu.ProfileMenuItem
import profile.menu.PurchaseItem
import profile.menu.SettingsItem

/**
 * Holds no mutable state of its own. Temporary tokens come from accountRepository, feature
 * switches from appConfig, quiltUseFlags and FeatureFlags, and profilePrefs receives values taken
 * from the loaded payment data.
 */
class ProfileRepository(
    private val profileService: ProfileApi,
    private val accountRepository: TempTokenStore,
    private val profilePrefs: UserPreferences,
    private val appConfig: CredentialsPreferences,
    private val quiltUseFlags: QuiltUseFlags,
) {

    /**
     * Makes one profile request and splits the response into menu items. Sections whose data is
     * absent are filtered out, and the fixed settings rows follow them.
     */
    fun getProfileData(): Single<List<ProfileMenuItem>> =
            u2_2.retryUnlessForbidden(0L, profileService.getProfileInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .flatMapObservable { response ->
                    val list = mutableListOf<Observable<out ProfileMenuItem>>()

                    Observable.just(response)
                            .filter { it.personal_details?.personalData != null }
                            .map {
                                // The filter above has already required personal_details to be
                                // non-null, so this !! cannot throw.
                                ProfileInfoItem(it.personal_details!!)
                            }
                            .also { list.add(it) }

                    Observable.just(response)
                        .filter { it.personal_details?.personalData?.directory_listing != null }
                        .map {
                            // The filter already requires directory_listing to be non-null, so the
                            // false fallback is never used.
                            DirectoryListingItem(it.personal_details?.personalData?.directory_listing ?: false)
                        }
                        .also { list.add(it) }

                    // A policy model with a null or empty header yields no insurance item.
                    Observable.just(response)
                            .filter { it.insurancePoliciesAndPartnersModel?.header.isNullOrEmpty().not() }
                            .map {
                                InsuranceItem(it.insurancePoliciesAndPartnersModel!!)
                            }
                            .also { list.add(it) }

                    Observable.just(response)
                            .filter { it.purchaseDevice?.header.isNullOrEmpty().not() }
                            .map {
                                // The non-empty header check implies purchaseDevice is non-null.
                                PurchaseItem(it.purchaseDevice!!)
                            }
                            .also { list.add(it) }

                    Observable.just(response)
                            .filter { it.payment_details?.paymentData != null }
                            .map {
                                // Runs only when this observable is subscribed through the merge
                                // below, so its side effects happen once per subscription to
                                // getProfileData.
                                val lastDigits = it.payment_details?.paymentData?.cardNumber
                                // Overwrites the card number in the response object itself. For
                                // example, "1234" becomes "xxxx xxxx xxxx 1234".
                                it.payment_details?.paymentData?.cardNumber = "xxxx xxxx xxxx $lastDigits"
                                profilePrefs.setSessionKey(it.payment_details?.paymentData?.icon_url.orEmpty())
                                // The masked card number from the line above is what gets stored
                                // here.
                                profilePrefs.verifiedEmail = it.payment_details?.paymentData?.cardNumber
                                PaymentInfoItem(it.payment_details!!)
                            }
                            .also { list.add(it) }

                    Observable.just(response)
                            .filter { it.billing_address?.billingData != null }
                            .map {
                                BillingInfoItem(it.billing_address!!)
                            }
                            .also { list.add(it) }

                    // Promo-code information for applicable accounts
                    if (appConfig.isCirclesOneAccount || appConfig.isCircles18Account) {
                        // The numeric second arguments of these SettingsItem rows are passed as
                        // they stand.
                        Observable.just(SettingsItem(R.string.settings_promocode_title, 1017))
                                .also { list.add(it) }
                    }

                    // Settings
                    Observable.just(SettingsItem(R.string.settings_option_title, 1007))
                            .also { list.add(it) }

                    // App tutorial
                    if (quiltUseFlags.appOnboardingV2Enabled()) {
                        Observable.just(SettingsItem(R.string.settings_option_app_tutorial, 3024))
                                .also { list.add(it) }
                    }

                    // Logout
                    Observable.just(SettingsItem(R.string.logout_option_title, 3001))
                            .also { list.add(it) }

                    // Every source is a synchronous just, so items keep the order in which they
                    // were added. If one map throws, that error is held until the other sources
                    // finish, and toList then fails.
                    Observable.mergeDelayError(list)
                }
                .toList()

    /**
     * Sends the address fields together with CacheStore.getCachedValue() as a string. Success maps
     * to true, and a failed call surfaces as the Single's error.
     */
    fun setBillingAddress(addressModel: AddressModel, hasUpdatedAddress: Boolean): Single<Boolean> {
        // A temporary token is attached only when the address changed and the validate-API flag is
        // on. In every other case null is sent.
        val tempToken = if (hasUpdatedAddress && FeatureFlags.getInstance().validateApiEnabled()) {
            accountRepository.tempToken
        } else {
            null
        }
        return u2_2.retryUnlessForbidden(0L, profileService.updateBillingAddress(
                SetBillingAddressRequest(
                    addressModel.blockTowerNumber,
                    addressModel.streetBuildingName,
                    addressModel.floorNumber,
                    addressModel.unitNumber,
                    addressModel.postalCode,
                    addressModel.cityName,
                    addressModel.districtName,
                    addressModel.suburb,
                    addressModel.state,
                    CacheStore.getCachedValue().toString(),
                    tempToken
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .map { true }
    }

    /**
     * Returns the new file id after an upload, with "" if the server gave none. It returns "1"
     * after a delete and "" when nothing changed, so callers can tell the three outcomes apart.
     */
    fun setProfileImage(image: File?, hasUpdatedImage: Boolean): Single<String> {
        return if (hasUpdatedImage) {
            // New/update profile image
            if (image != null) {
                // The media type string is just "image", with no subtype.
                val requestFile = image.asRequestBody("image".toMediaTypeOrNull())
                // The file is sent under the multipart field name "content", with its own file
                // name.
                val body = MultipartBody.Part.createFormData("content", image.name, requestFile)
                u2_2.retryUnlessForbidden(0L, profileService.uploadProfileImage(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                        .map { it.fileId.orEmpty() }
            } else {
                // Remove profile image
                u2_2.retryUnlessForbidden(0L, profileService.deleteProfileImage()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                        .map { "1" }
            }
        } else {
            // Don't send profile image to API
            Single.just("")
        }
    }

    /**
     * Builds three Singles without subscribing to any of them. The requests start only when the
     * returned zip is subscribed, and a failure in any one of them fails the whole update.
     */
    fun updateProfile(request: UpdateProfileRequestDto): Single<UpdateProfileResponseDto> {

        // Captured before the call so the mapped result echoes exactly what was sent.
        val updatedEmail: String = request.emailAddress
        val getUpdatedEmail = if (request.hasUpdatedEmail) {
            // Unlike the billing address, the e-mail update always carries the temporary token,
            // with no feature-flag check.
            u2_2.retryUnlessForbidden(0L, profileService.updateEmail(
                SetProfileEmailRequest(
                    updatedEmail,
                    accountRepository.tempToken
                )
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()))
                    .map { updatedEmail }
        } else {
            // Don't call email profile endpoint. Empty email address field will signify that
            // no email was changed
            Single.just("")
        }

        // Captured so the mapped result echoes exactly what was sent.
        val updatedNickname = request.nickname
        val getUpdatedNickname = if (request.hasUpdatedNickname) {
            u2_2.retryUnlessForbidden(0L, profileService.updateNickname(
                    SetNicknameRequest(
                            updatedNickname
                    )
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()))
                    .map { updatedNickname }
        } else {
            // Don't call nickname profile endpoint. Empty nickname field will signify that
            // no nickname was changed
            Single.just("")
        }

        // Zip waits for all three results and hands them, in this order, to
        // ProfileUpdateRequestMapper, which is built with this repository and the original
        // request.
        return Single.zip(
                getUpdatedEmail,
                getUpdatedNickname,
                setProfileImage(request.profileImage, request.hasUpdatedProfileImage),
                ProfileUpdateRequestMapper(this, request)
        )
    }
}
