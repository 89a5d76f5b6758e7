/*
 * Loads the security options and updates the "portout_security" setting for the current service
 * instance, reporting each result to the view. The view sends a load intent to handleEvent, which
 * fetches the options and posts a loaded event. A call to updateSecureMe writes the setting, sets
 * secureMeState and can also post a follow-up action event. Every subscription is added to the
 * shared disposables, and quilt behaviour is forwarded to the delegate.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.lifecycle.MutableLiveData
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.ActionStatusHolder
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import app.prefs.UserPreferences
import app.security.model.SecurityOptionsResponse

/**
 * Implements QuiltDelegate by forwarding its members to the supplied delegate.
 */
class SecurityOptionsViewModel(
    private val delegate: QuiltDelegate,
    private val repository: QuiltSettingsApi,
    private val settingsRepository: SettingsRepository,
    private val userPreferences: UserPreferences
) : BaseActionViewModel(), QuiltDelegate by delegate {

    /**
     * Holds true after the setting is accepted and false after it is rejected or the call fails.
     * It has no value until updateSecureMe first completes.
     */
    val secureMeState: MutableLiveData<Boolean> = MutableLiveData()

    sealed class SecurityOptionsIntent {
        // This is the only intent that handleEvent handles, and it asks for the options to be
        // fetched.
        object LoadSecurityOptionsIntent : SecurityOptionsIntent()
    }

    // Define what the View can observe
    sealed class SecurityOptionsEvent {
        class SecurityOptionsLoaded(val response: SecurityOptionsResponse) : SecurityOptionsEvent()
        /**
         * Carries the follow-up action taken from the holder, which may itself be null.
         */
        class ActionTriggered(val action: Action?) : SecurityOptionsEvent()
    }

    override fun handleEvent(intent: Any) {
        // Any intent that is not a SecurityOptionsIntent makes this cast throw ClassCastException.
        when (intent as SecurityOptionsIntent) {
            is SecurityOptionsIntent.LoadSecurityOptionsIntent -> {
                // The response is handled on the main thread, and failures go to postError rather
                // than to a loaded event.
                disposables += repository.fetchSecurityOptions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> postSuccess(SecurityOptionsEvent.SecurityOptionsLoaded(response)) },
                        { error -> postError(error) }
                    )
            }
        }
    }

    override fun onCleared() {
        delegate.onCleared()
    }

    fun updateSecureMe(value: String, holder: ActionStatusHolder?) {
        // The service instance number is read from preferences each time this is called.
        val serviceInstanceNumber: String = userPreferences.serviceInstanceNumber
        disposables += settingsRepository.setSetting(serviceInstanceNumber, value, "portout_security")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (response.success == true) {
                        secureMeState.postValue(true)
                        // The follow-up event is posted only when both the holder and its success
                        // entry are non-null.
                        holder?.actionSuccess?.let {
                            postSuccess(SecurityOptionsEvent.ActionTriggered(it.action))
                        }

                    } else {
                        // This branch also runs when success is null, not only when it is false.
                        secureMeState.postValue(false)
                        holder?.actionFailure?.let {
                            postSuccess(SecurityOptionsEvent.ActionTriggered(it.action))
                        }
                    }
                },
                {
                    // A failed request is treated the same way as a rejected one.
                    secureMeState.postValue(false)
                    holder?.actionFailure?.let {
                        postSuccess(SecurityOptionsEvent.ActionTriggered(it.action))
                    }
                }
            )
    }

    companion object {
        /**
         * Lets Java callers invoke this as a static method on SecurityOptionsViewModel.
         */
        @JvmStatic
        fun trackButtonClick(
            itemType: String,
            itemLocation: String,
            itemName: String
        ) {
            // Sends a single button event whose three properties are keyed by the fixed labels
            // below.
            ClevertapUtils.trackEvent(
                Item.Button, Owner.CX, mapOf(
                    Pair("Item Type", itemType),
                    Pair("Item Location", itemLocation),
                    Pair("Item Name", itemName))
            )
        }
    }
}
