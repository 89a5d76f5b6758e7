/*
 * Tracks the card-activation PIN flow through the states NewPin, ReenterPin(pin) and CardLoaded.
 * onRefreshData moves the flow forward. From NewPin it keeps the typed PIN. From ReenterPin it
 * encrypts the PIN into the card's token, calls PinCardUseCase on an IO thread, and then posts
 * CardLoaded or passes the error on. matchesPin decides whether the current input is accepted at
 * each step.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.fbrc.SphereRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.config.AppConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import session.UserSession
import sphere.PinCardUseCase

class SpherePinCardActivateViewModel(
    appConfig: AppConfig,
    sphereApi: SphereApi,
    userSession: UserSession,
    private val sphereRC: SphereRC) : SpherePinBaseViewModel<SpherePinCardActivateViewModel.State>() {

    val titleLiveData: LiveData<Int> get() = titleRes
    override val labelRes: MutableLiveData<Int> get() = pinLabelRes
    override fun getData(): MutableLiveData<State> = state

    /**
     * A null stored PIN is always rejected. In NewPin any input passes. In ReenterPin, a stored
     * "1234" with input "1243" gives false.
     */
    override fun matchesPin(storedPin: String?, pin: String): Boolean = when {
        storedPin == null -> false
        state.value is State.NewPin -> true
        state.value is State.ReenterPin -> pin == storedPin
        else -> false
    }

    override val titleRes = MutableLiveData<Int>(R.string.sphere_activate_card_pin_title)
    val pinLabelRes = MutableLiveData<Int>(R.string.sphere_activate_card_new_pin_label)
    val state = MutableLiveData<State>().apply { value = State.NewPin }
    lateinit var mCard: Card

    // Session-derived value used when encrypting the PIN block
    private val salt = "" + userSession.getSessionState() + userSession.getSessionToken()
    private val activator = PinCardUseCase(appConfig, sphereApi, userSession)

    override fun onRefreshData() {
        when (state.value) {
            is State.NewPin -> {
                // The !! throws if pinText holds null.
                setData(State.ReenterPin(pinText.value!!))
            }
            is State.ReenterPin -> {
                // Because of subscribeOn, both the flatMap encryption and the network call run on
                // the io scheduler, and the result is handled on the main thread.
                disposables += Observable.just(pinText.value!!)
                        .flatMap {
                            val zpk = sphereRC.zpk.zpk ?: ""
                            // This changes the Card instance in place, and it is the same object
                            // the fragment passed in.
                            with(SphereCrypt) { mCard.cardToken = encryptPinBlock(it, salt, zpk) }
                            activator.pinCard(mCard)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            setData(State.CardLoaded(it))
                        }, {
                            it.printStackTrace()
                            // The error is printed and then handed to the base class's onError;
                            // the state stays ReenterPin.
                            onError(it)
                        })
            }
            else -> {}
        }
    }

    sealed class State {
        object NewPin : State()
        class ReenterPin(val pin: String) : State()
        class CardLoaded(card: Card) : State()
    }
}
