/*
 * Holds the state and PIN checks for the account PIN change flow, moving from Initial to PinEntry,
 * then PinConfirm and finally Success. matchesPin judges each entry against the step it belongs
 * to, and onRefreshData advances to the next step once an entry is accepted. The final step sends
 * the hashed new PIN in a Preference2 request and saves the securityCode returned in the response
 * to SphereStore.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import app.sphere2.Preference2
import sphere.SphereRequestViewModel
import session.UserSession
import app.sphere.SphereStore

class SpherePinAccountChangeViewModel(
        private val userSession: UserSession,
        private val accountRepo: SphereStore,
        sphereApi: SphereApi) : SpherePinBaseViewModel<SpherePinAccountChangeViewModel.ViewState>() {


    sealed class ViewState {
        object Initial : ViewState()
        class PinEntry(val showWarning: Boolean = false) : ViewState()
        class PinConfirm(val pin: String) : ViewState()
        class Success(preference: Preference2) : ViewState()
    }

    override val titleRes: MutableLiveData<Int> = MutableLiveData(R.string.sphere_change_pin_title)
    override val labelRes: MutableLiveData<Int> = MutableLiveData(R.string.sphere_change_pin_label)

    val state = MutableLiveData<ViewState>()
    override fun getData(): MutableLiveData<ViewState> = state

    init {
        state.value = ViewState.Initial
    }

    private val sphereRequestViewModel = SphereRequestViewModel(sphereApi, userSession)

    /**
     * Returns false whenever the reference value is null or the state is Success. Initial checks
     * the PIN against the current hash for this user id, and PinConfirm compares plain strings
     * because the fragment holds the raw first-entry PIN there.
     */
    override fun matchesPin(storedPinHash: String?, pin: String) : Boolean {
        if (storedPinHash != null) {
            state.value?.let { viewState ->
                when(viewState) {
                    is ViewState.Initial -> return SphereCrypt.verifyUserIdPinHash(userSession.userId, pin, storedPinHash)
                    is ViewState.PinEntry -> {
                        // The new PIN must differ from the current one
                        if (SphereCrypt.hashUserIdPin(userSession.userId, pin).equals(storedPinHash, true)) {
                            // The new PIN has the same hash as the current one (compared ignoring
                            // case), so this posts a warning state and falls through to return
                            // false, rejecting the entry.
                            state.postValue(ViewState.PinEntry(true))
                        } else {
                            return true
                        }
                    }
                    is ViewState.PinConfirm -> return pin == storedPinHash
                    is ViewState.Success -> {
                    }
                }
            }
        }

        return false
    }

    /**
     * pinText must be non-null when leaving PinEntry or PinConfirm, or the !! throws.
     */
    override fun onRefreshData() {
        val viewState = state.value
        when (viewState) {
            is ViewState.Initial -> setData(ViewState.PinEntry())
            is ViewState.PinEntry -> setData(ViewState.PinConfirm(pinText.value!!))
            is ViewState.PinConfirm -> {
                val hashedPin = SphereCrypt.hashUserIdPin(userSession.userId, pinText.value!!)
                val pref = Preference2(securityCode = hashedPin)
                // Runs the request on the IO scheduler and handles the result on the main thread,
                // and the subscription is kept in disposables.
                val disposable = sphereRequestViewModel.fetchTransactions(pref)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            // The PIN hash is stored only when the response has a securityCode.
                            setData(ViewState.Success(it))
                            it.securityCode?.let { code ->
                                accountRepo.setSpherePin(code)
                            }
                        }, {
                            // On failure the stack trace is printed and the error goes to onError,
                            // and the state stays PinConfirm because setData is not called.
                            it.printStackTrace()
                            onError(it)
                        })
                disposables.add(disposable)
            }
            else -> {
            }
        }
    }
}
