/*
 * Sends a confirmed PIN to the Sphere API and publishes the result as a state for the reenter
 * screen. State starts as Idle and becomes Loaded when the request succeeds. On failure it stays
 * unchanged and the error goes to onError.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.crypto.SphereCrypt
import com.alsabex.selfcare.v2.sphere.view.pin.SpherePinBaseViewModel
import mainthread.MainSchedulers
import app.sphere2.Preference2
import schedulers.IoSchedulers
import session.UserSession
import sphere.SphereRequestViewModel

class SpherePinCreateReenterViewModel(
    sphereApi: SphereApi,
    private val userSession: UserSession
) : SpherePinBaseViewModel<SpherePinCreateReenterViewModel.State>() {



    override fun getData(): MutableLiveData<State> = state

    override val titleRes = MutableLiveData(R.string.sphere_create_pin_reenter_title)
    override val labelRes = MutableLiveData(R.string.sphere_create_pin_reenter_label)
    /**
     * Starts as Idle so observers get a value before any request completes.
     */
    val state = MutableLiveData<State>().apply { value = State.Idle }

    private val apiRepository = SphereRequestViewModel(sphereApi, userSession)

    override fun onRefreshData() {
        val userId = userSession.userId
        // The entered PIN is hashed together with the user id
        val pin = SphereCrypt.hashUserIdPin(userId, pinText.value!!)
        val request = Preference2(securityCode = pin)
        // The work runs on the IO scheduler and results come back on the main thread, so setData
        // and onError run on the UI thread.
        disposables.add(apiRepository.fetchTransactions(request)
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainSchedulers.mainThread())
            .subscribe({
                setData(State.Loaded(it))
            }, {
                it.printStackTrace()
                onError(it)
            }))
    }

    sealed class State {
        object Idle : State()
        /**
         * Carries the Preference2 returned by fetchTransactions, not the request that was sent.
         */
        data class Loaded(val preference: Preference2) : State()
    }
}
