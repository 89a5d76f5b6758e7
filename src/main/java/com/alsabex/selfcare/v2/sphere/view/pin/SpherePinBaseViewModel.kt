/*
 * Holds the PIN screen's state as LiveData that the fragment observes. pinChange checks a
 * four-character entry after a short delay on the main thread, publishes the result and clears the
 * entered text. Subclasses supply the label and title resources.
 */
package com.alsabex.selfcare.v2.sphere.view.pin

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class SpherePinBaseViewModel<T> : BaseViewModel<T>() {
    var storedPin: String? = null

    val pinText: MutableLiveData<String> = MutableLiveData()
    val pinValid: MutableLiveData<Boolean?> = MutableLiveData()
    open val biometricVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    open val resetVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    abstract val labelRes: MutableLiveData<Int>
    abstract val titleRes: MutableLiveData<Int>

    fun pinChange(pin: String) {
        // Validate once all four digits have been entered
        if (pin.length == 4) {
            // For "1234", the check runs 300 ms later on the main thread. Entries of any other
            // length are ignored.
            val disposable = Observable.just(pin)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { p ->
                    pinValid.value = matchesPin(storedPin, p)
                    // postValue queues the clear, so it lands after pinValid has been delivered.
                    pinText.postValue("")
                }
            // It is kept in disposables so that a pending check can be disposed with the view
            // model.
            disposables.add(disposable)
        }
    }

    /**
     * This is open so subclasses can replace the comparison.
     */
    open fun matchesPin(securePin: String?, pin: String): Boolean =
        securePin.isNullOrEmpty() ||
                pin == securePin
}
