/*
 * Drives the voicemail guide screen. A LoadGuidePage intent fetches quilt content through the
 * delegate and posts either a Success carrying the response or an error. onVoicemailUpdate saves a
 * voicemail setting for the user's service instance number and reports back through the caller's
 * ActionStatusHolder. Both paths keep their subscriptions in disposables, and the class exposes
 * every QuiltDelegate member by delegating to the same quiltViewModel it calls directly.
 */
package com.alsabex.selfcare.v2.voicemailguide.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.prefs.UserPreferences
import app.shopback.SanitizedQuiltResponse
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.ActionStatusHolder
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.settings.repo.SettingsRepository
import io.reactivex.android.schedulers.AndroidSchedulers

class VoicemailGuideViewModel(
    private val quiltViewModel: QuiltDelegate,
    private val settingsRepository: SettingsRepository,
    private val userPreferences: UserPreferences
) : BaseActionViewModel(),
    QuiltDelegate by quiltViewModel {

    sealed class VoicemailGuideIntent {
        object LoadGuidePage : VoicemailGuideIntent()
    }

    sealed class VoicemailGuideResult {
        class Success(val quiltResponse: SanitizedQuiltResponse) : VoicemailGuideResult()
        class Failure(val action: Action?) : VoicemailGuideResult()
    }

    override fun handleEvent(intent: Any) {
        when (intent) {
            is VoicemailGuideIntent.LoadGuidePage -> {
                // Any delegate state other than Ok is turned into a Throwable built from its
                // toString, so the view still gets an error; stream errors go to postError
                // unchanged.
                val disposable = quiltViewModel
                    .getApiDataSimple("voicemail-guide", true)
                    .subscribe({ state ->
                        when (state) {
                            is QuiltDelegate.State2.Ok -> postSuccess(VoicemailGuideResult.Success(state.response))
                            else -> postError(Throwable(state.toString()))
                        }
                    }) {
                        postError(it)
                    }
                disposables.add(disposable)
            }
        }
    }

    fun onVoicemailUpdate(value: String, actionStatus: ActionStatusHolder?) {
        val disposable = settingsRepository.setSetting(
            userPreferences.serviceInstanceNumber,
            value,
            "voicemail"
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // success is compared with true, so a null flag counts as failure. If
                    // actionStatus or the chosen holder is null, nothing is posted, and a thrown
                    // error also takes the actionFailure path.
                    if (it.success == true) {
                        actionStatus?.actionSuccess?.apply {
                            postSuccess(VoicemailGuideResult.Failure(this.action))
                        }
                    } else {
                        actionStatus?.actionFailure?.apply {
                            postSuccess(VoicemailGuideResult.Failure(this.action))
                        }
                    }
                },
                {
                    actionStatus?.actionFailure?.apply {
                        postSuccess(VoicemailGuideResult.Failure(this.action))
                    }
                }
            )
        disposables.add(disposable)
    }

    override fun onCleared() {
        quiltViewModel.onCleared()
    }
}
