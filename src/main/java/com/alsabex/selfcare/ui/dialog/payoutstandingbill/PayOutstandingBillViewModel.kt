/*
 * Backs the outstanding-bill dialog. It loads the bill history, keeps only bills with something
 * left to pay and exposes them as bills. It also holds the selected bill and price text written by
 * the click listener, and starts bill payments whose responses go out on paymentResults. getCvs is
 * a separate request whose result fills cvsResponse, or errorDetails and hasError2 when it fails.
 * All requests are tracked in disposables2.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import androidx.lifecycle.MutableLiveData
import api.billing.BillPaymentResponse
import api.billing.CvsResponse
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException

class PayOutstandingBillViewModel(private val repository: BillsRepository) : BaseViewModel<List<BillHistoryModel>>() {

    val bills = MutableLiveData<List<BillHistoryModel>>()
    val selectedBill = MutableLiveData<BillHistoryModel>()
    val priceText = MutableLiveData<String>()
    val cvsResponse = MutableLiveData<CvsResponse>()
    val errorDetails = MutableLiveData<CvsResponse.CvsError>()
    val hasError2 = MutableLiveData<Boolean>()

    override fun getData(): MutableLiveData<List<BillHistoryModel>> = bills

    val paymentResults = PublishSubject.create<BillPaymentResponse>()

    override fun onRefreshData() {
        getBillHistory()
    }

    fun getBillHistory() {
        // The items of the single response are flattened into a stream, filtered, then collected
        // back into one list for setData.
        disposables2.add(
            repository.getBills()
                .flatMapObservable { history ->
                    Observable.fromIterable<BillHistoryModel>(history.items)
                }
                .filter {
                    val billedAmount = it.amount?.value ?: 0.0
                    val creditAmount = it.paid?.value ?: 0.0
                    // For example, an amount of 100 with 100 paid gives 0 and is dropped, while an
                    // amount of 100 with no paid value is kept.
                    billedAmount - creditAmount > 0.0
                }
                .toList()
                .subscribe(
                    { setData(it) },
                    { errors.onNext(it) }
                )
        )
    }

    fun getCvs() {
        disposables2.add(
            repository.billsApi.payAllBills().compose(DelaySingleTransformer(0L))
                .subscribe(
                    cvsResponse::postValue,
                    {
                        // Only HTTP errors carry a body to parse. If parsing throws, runCatching
                        // turns that into null, so errorDetails is left unchanged.
                        if (it is HttpException) {
                            var cvsError = it.response()?.errorBody()?.string()
                            val cvs = runCatching { Gson().fromJson(cvsError, CvsResponse::class.java) }.getOrNull()
                            cvs?.error?.let {
                                errorDetails.postValue(it)
                            }
                        }
                        // This is set for every failure, whether or not details were parsed.
                        hasError2.postValue(true)
                    }
                )
        )
    }

    fun payOutstandingBill(item: BillHistoryModel) {
        // The amount sent is the bill's dueAmount, not the amount minus paid that
        // BillItemClickListener shows.
        val amount = item.dueAmount.value.toString()
        val invoiceId: String = item.id
        disposables2.add(
            repository.payBill(amount, invoiceId)
                .subscribe({ paymentResults.onNext(it) }, { errors.onNext(it) })
        )
    }

    /**
     * getBillHistory, getCvs and payOutstandingBill all share this container.
     */
    val disposables2 = CompositeDisposable()

    override fun onCleared() {
        // Completing the subject ends the fragment's subscription. After dispose, the container
        // disposes any later additions right away.
        paymentResults.onComplete()
        disposables2.dispose()
        super.onCleared()
    }
}
