package com.alsabex.selfcare.stripe

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.payment.PaymentRequest
import com.alsabex.api.model.stripe.PaymentResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * State of the card set-up screen. The progress bar starts hidden; it is shown while a card
 * confirmation runs and hidden when it ends.
 */
class StripeViewModel(val paymentServiceHolder: PaymentServiceHolder) : ViewModel() {

    @JvmField val progressVisibility: ObservableField<Int> = ObservableField(View.GONE)

    /** The saved card's gateway and, for Stripe, the keys of the setup intent. */
    val cardDetail = MutableLiveData<PaymentResponse>()

    private val disposables = CompositeDisposable()

    /**
     * Asks for the card detail with the Stripe gateway; the progress bar shows until the call
     * ends, and a failure is only printed.
     */
    fun loadCardDetail() {
        progressVisibility.set(View.VISIBLE)
        disposables.add(
            paymentServiceHolder.service.saveAndGetCardDetail(PaymentRequest(PaymentResponse.GateWay.stripe.name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(HideProgressRunnable(this))
                .subscribe({ cardDetail.value = it }, { it.printStackTrace() })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
