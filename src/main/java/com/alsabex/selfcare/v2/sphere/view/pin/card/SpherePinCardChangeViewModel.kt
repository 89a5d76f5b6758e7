/*
 * Holds the state for changing a card's PIN and sends the new PIN to the server. The state moves
 * from NewPin to ReenterPin, which carries the first entry, and then to Success, which carries the
 * card that PinCardUseCase returns. onRefreshData performs each step, and matchesPin decides
 * whether an entry is accepted in the current state. The fragment must assign mCard before the
 * re-entry step submits.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.config.AppConfig
import schedulers.IoSchedulers
import mainthread.MainSchedulers
import session.UserSession
import sphere.PinCardUseCase

class SpherePinCardChangeViewModel(
    appConfig: AppConfig,
    sphereApi: SphereApi,
    userSession: UserSession,
    private val sphereRC: SphereRC
) : SpherePinBaseViewModel<SpherePinCardChangeViewModel.State>() {

    /**
     * Set by the fragment, and its cardToken is overwritten with the encrypted PIN block before
     * sending.
     */
    lateinit var mCard: Card

    /**
     * Computed once when the view model is built, so later session changes are not seen by this
     * instance.
     */
    private val sessionKey = userSession.getSessionState() + userSession.getSessionToken()

    override val titleRes = MutableLiveData(R.string.sphere_change_card_pin_title)
    override val labelRes = MutableLiveData(R.string.sphere_change_card_pin_label)

    override fun getData(): MutableLiveData<State> = state

    /**
     * Starts in NewPin, so the first entry is always treated as a new PIN.
     */
    val state = MutableLiveData<State>().apply {
        this.value = State.NewPin
    }

    private val pinCardUseCase = PinCardUseCase(appConfig, sphereApi, userSession)

    override fun onRefreshData() {
        val state = state.value
        if (state is State.NewPin) {
            // pinText must be non-null at this point, and the first entry travels inside the
            // ReenterPin state.
            setData(State.ReenterPin(pinText.value!!))
        } else if (state is State.ReenterPin) {
            val pin = pinText.value!!
            val zpk = sphereRC.zpk.zpk ?: ""
            // The re-entered PIN is encrypted with the session key and the remote-config value,
            // and the result replaces the card's token.
            val encryptedPin = SphereCrypt.encryptPinBlock(pin, sessionKey, zpk)
            mCard.cardToken = encryptedPin

            // The request runs on the IO scheduler and delivers on the main thread, and it is
            // tracked in disposables. A success becomes the Success state and errors go to
            // onError.
            disposables.add(
                pinCardUseCase.pinCard(mCard)
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(
                        {
                            setData(State.Success(it))
                        },
                        ::onError
                    )
            )
        }
    }

    /**
     * A null first PIN is always rejected. In NewPin any non-null entry passes; in ReenterPin the
     * two strings must be equal ("1234" matches "1234" but not "1243"); in Success every entry
     * fails.
     */
    override fun matchesPin(pin1: String?, pin: String): Boolean {
        return if (pin1 != null) {
            val state = state.value
            if (state is State.NewPin) {
                true
            } else if (state is State.ReenterPin) {
                pin == pin1
            } else {
                false
            }
        } else {
            false
        }
    }

    sealed class State {
        object NewPin : State()
        class ReenterPin(val pin: String) : State()
        class Success(val card: Card) : State()
    }

}
