/*
 * Loads the profile screen's content and pushes it as ProfileState values into a PublishSubject
 * that the view observes. loadProfileData chooses between a quilt-based profile, fetched through
 * the delegated QuiltDelegate, and a plain menu from ProfileRepository. Either path emits Loading
 * first and turns any error into a fallback settings menu. Uploading or removing the avatar, and
 * changing settings, call loadProfileData again on success so the screen refreshes. Every
 * subscription goes into one CompositeDisposable, which onCleared disposes along with the quilt
 * delegate.
 */
package com.alsabex.selfcare.ui.profile.viewmodel

import android.os.Bundle
import io.reactivex.rxkotlin.plusAssign
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.fbrc.ProfileRC
import com.alsabex.fbrc.ShopRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.MarketingSettingsRepository
import com.alsabex.selfcare.repo.network.profile.ProfileRepository
import com.alsabex.selfcare.util.webview.BasicAuthParam
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import profile.menu.ProfileMenuItem
import profile.menu.SettingsItem
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import java.io.File
import logging.Logger2
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.shopback.SanitizedQuiltResponse
import settings.SettingsOptionsSetRequest
import tracking.EventLogger

/**
 * QuiltDelegate members, such as getApiDataSimple, are forwarded to quiltApi through Kotlin's by
 * delegation.
 */
class ProfileViewModel (
    private val profileRepository: ProfileRepository,
    private val optionsRepository: MarketingSettingsRepository,
    private val quiltApi: QuiltDelegate,
    val shopRc : ShopRC,
    val profileRc : ProfileRC,
    private val useFlags : QuiltUseFlags,
    private val sessionStore: UserPreferences,
    private val deviceSettings: CredentialsPreferences
) : ViewModel(), QuiltDelegate by quiltApi {
    var savedState: Bundle? = null
    /**
     * A PublishSubject replays nothing, so an observer that subscribes after a state was emitted
     * misses it until the next loadProfileData call.
     */
    val stateSubject = PublishSubject.create<ProfileState>()
    val stateObservable: PublishSubject<ProfileState> = stateSubject

    private val disposables = CompositeDisposable()

    sealed class ProfileState {
        object Loading : ProfileState()
        class ItemsLoaded(val items: List<ProfileMenuItem>) : ProfileState()
        class QuiltLoaded(val quiltResponse: SanitizedQuiltResponse) : ProfileState()
        class BasicAuthState(val username: String?, val authParam: BasicAuthParam?) : ProfileState()
    }

    val errorVisible = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val versionLiveData = MutableLiveData<Int>()
    val fileIdLiveData = MutableLiveData<String>()
    val messageLiveData = MutableLiveData<String>()
    val isUploading = ObservableField<Boolean>()

    fun loadProfileData() {

        // A null minSupportedVersion becomes -1, so the version check passes. For example, a
        // minimum of 120 with appVersion 118 hides the quilt profile, while 118 with 120 shows it,
        // provided both flags are on.
        val quiltProfileConfig = profileRc.quiltProfilePayload.minSupportedVersion
        val isQuiltProfileEnabled = quiltProfileConfig ?: -1
        // A negative minimum version means there is no version restriction
        val showQuiltProfile = useFlags.quiltProfileEnabled() && profileRc.isQuiltProfileEnabled &&
                (deviceSettings.appVersion >= isQuiltProfileEnabled || isQuiltProfileEnabled < 0)

        // Each call adds a new subscription to disposables, and earlier ones stay active until
        // onCleared.
        if (showQuiltProfile) {
            val subscription = getApiDataSimple("profile", true)
                    .flatMap<ProfileState> {
                        // Only an Ok state with at least one widget counts as loaded. Anything else
                        // is turned into an error so that onErrorReturn below shows the fallback
                        // menu.
                        if (it is QuiltDelegate.State2.Ok && it.response.widgetList.isNotEmpty()) {
                            Observable.just(ProfileState.QuiltLoaded(it.response))
                        } else {
                            Observable.error(Throwable())
                        }
                    }.startWith(ProfileState.Loading).onErrorReturn {
                        Logger2.e(it)
                        // Fall back to the default settings menu
                        val menuItems: List<ProfileMenuItem> = listOfNotNull(
                                SettingsItem(R.string.settings_option_title, 1007),
                                SettingsItem(R.string.logout_option_title, 3001)
                        ).toMutableList().apply {
                            // With the onboarding flag off, the list stays as settings then
                            // logout.
                            if (!useFlags.appOnboardingV2Enabled()) return@apply
                            // Index 1 places the tutorial entry between settings and logout.
                            add(1, SettingsItem(R.string.settings_option_app_tutorial, 3024))
                        }
                        ProfileState.ItemsLoaded(menuItems)
                    }.subscribe {
                        stateSubject.onNext(it)
                    }

            disposables += subscription

        } else {
            // The Single of menu items is turned into an Observable so that it can share the same
            // startWith and onErrorReturn chain as the quilt branch.
            val subscription = profileRepository.getProfileData().flatMapObservable<ProfileState> {
                Observable.just(ProfileState.ItemsLoaded(it))
            }.startWith(ProfileState.Loading).onErrorReturn {
                Logger2.e(it)
                // Fall back to the default settings menu
                val menuItems: List<ProfileMenuItem> = listOfNotNull(
                        SettingsItem(R.string.settings_option_title, 1007),
                        SettingsItem(R.string.logout_option_title, 3001)
                ).toMutableList().apply {
                    if (!useFlags.appOnboardingV2Enabled()) return@apply
                    add(1, SettingsItem(R.string.settings_option_app_tutorial, 3024))
                }
                ProfileState.ItemsLoaded(menuItems)
            }.subscribe {
                stateSubject.onNext(it)
            }

            disposables += subscription
        }
    }

    fun updateProfileImage(file: File) {
        val disposable = profileRepository.setProfileImage(file, true)
                .subscribeWith(ConsumerSingleObserver<String>({
                    // An empty returned string skips both the reload and the profile details
                    // refresh.
                    if (it.isNotEmpty()) {
                        loadProfileData()
                        AmApplication.instance.appComponent.getStorage().getUserProfileDetails()
                    }
                }, Logger2::e))
        disposables += disposable
    }

    fun deleteProfileImage() {
        val disposable = profileRepository.setProfileImage(null, true)
                .subscribe({
                    // Removal counts as done only when the response is exactly "1". Any other
                    // value, or an error, sets errorVisible instead.
                    if (it == "1") {
                        // The stored avatar id and local path are cleared before the reload.
                        sessionStore.avatarExternalId = null
                        sessionStore.avatarLocalPath = null
                        loadProfileData()
                        EventLogger.logEvent("profileAvatarRemoved", "Profile", "Avatar Removed", "", 0)
                    } else {
                        errorVisible.value = true
                    }
                }, {
                    Logger2.log(it)
                    errorVisible.value = true
                })
        disposables += disposable
    }

    fun updateSettingsOptions(option : SettingsOptionsSetRequest) {
        val disposable = optionsRepository.getSettingsResult(option)
            .subscribe({
                // The call reloads when optInt(-1, "code") returns a value above -1, and any other
                // result shows the error state.
                if (it.optInt(-1, "code") > -1) {
                    loadProfileData()
                } else {
                    errorVisible.value = true
                }
            }, {
                Logger2.log(it)
                errorVisible.value = true
            })
        disposables += disposable
    }

    /**
     * QuiltDelegate declares onCleared, so this override replaces the delegated one too. That is
     * why quiltApi.onCleared is called by hand after the disposables are released.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        quiltApi.onCleared()
    }
}
