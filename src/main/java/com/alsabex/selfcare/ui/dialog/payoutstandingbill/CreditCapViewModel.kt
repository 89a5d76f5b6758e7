/*
 * Loads the credit cap and exposes it through the base view model's data LiveData, sending load
 * failures to the base errors stream. A refresh fetches the bills from the repository, keeps only
 * their creditCap and passes it to setData. Every subscription lives in disposables2 until the
 * view model is cleared.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import androidx.lifecycle.MutableLiveData
import bills.CreditCap
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class CreditCapViewModel(val creditCapRepository: BillsRepository) : BaseViewModel<CreditCap>() {

    private val disposables2 = CompositeDisposable()

    private val creditCap = MutableLiveData<CreditCap>()
    override fun getData(): MutableLiveData<CreditCap> {
        return creditCap
    }

    val refreshSignal = PublishSubject.create<Boolean>()

    /**
     * True while a credit cap payment is on its way.
     */
    val submitting = MutableLiveData(false)

    /**
     * Emits true once a credit cap payment went through.
     */
    val paySuccess = PublishSubject.create<Boolean>()

    /**
     * Each call adds a new subscription; earlier ones stay in disposables2 until onCleared.
     */
    override fun onRefreshData() {
        disposables2.add(
            creditCapRepository.getBills()
                .map { it.creditCap }
                .subscribe(::setData) { errors.onNext(it) }
        )
    }

    override fun onCleared() {
        // Completing the subject gives its subscribers a terminal event. Clearing the disposables
        // afterwards stops pending repository results from reaching a cleared view model.
        refreshSignal.onComplete()
        disposables2.clear()
        super.onCleared()
    }
}
