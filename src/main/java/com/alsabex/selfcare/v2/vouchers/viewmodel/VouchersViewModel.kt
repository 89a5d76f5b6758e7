/*
 * Loads the voucher list and a voucher's detail, and marks vouchers as used, through the
 * repository. Each call runs on the IO scheduler and is observed on the main thread. Results go to
 * LiveData fields, while error pairs and the empty state go out through PublishSubjects, and
 * separate visibility values drive the list and detail spinners. Every subscription is kept in one
 * CompositeDisposable, which onCleared disposes after completing the subjects.
 */
package com.alsabex.selfcare.v2.vouchers.viewmodel

import android.app.Application
import android.widget.ProgressBar
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.error.ApiError
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.vouchers.model.network.VouchersRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import app.voucher.VoucherDetailDto
import voucherlist.Voucher

class VouchersViewModel(
    private val repository : VouchersRepository,
    private val application : Application
    ) : AndroidViewModel(application), LifecycleObserver {
    /**
     * Collects every request subscription so that onCleared can cancel calls that are still in
     * flight.
     */
    private val disposables = CompositeDisposable()
    val listLoadingVisibility = MutableLiveData<Int>()
    val detailLoadingVisibility = MutableLiveData<Int>()
    /**
     * Each emission is a (title, message) pair built by buildErrorMessages.
     */
    val listErrorSubject = PublishSubject.create<Pair<String, String>>()
    val detailErrorSubject = PublishSubject.create<Pair<String, String>>()
    val vouchers = MutableLiveData<List<Voucher>>()
    val selectedVoucher = MutableLiveData<Voucher>()
    val voucherDetail = MutableLiveData<VoucherDetailDto?>()
    val voucherIdSubject = PublishSubject.create<String>()
    val actionSubject = PublishSubject.create<Action>()
    val usedVoucherSubject = PublishSubject.create<String>()
    /**
     * Emits VISIBLE when the loaded list is empty and GONE otherwise; being a PublishSubject, it
     * gives nothing to observers that subscribe after the emission.
     */
    val emptyStateVisibility = PublishSubject.create<Int>()

    /**
     * Runs once the observed lifecycle reaches ON_CREATE, and runs again after markVoucherAsUsed
     * succeeds.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getVoucherList(){
        disposables.add(repository.getVouchers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The spinner is shown at subscription time, and both the success and error
                // branches hide it again.
                listLoadingVisibility.postValue(ProgressBar.VISIBLE)
            }
            .subscribe({ t ->
                if(t.isEmpty()) emptyStateVisibility.onNext(ProgressBar.VISIBLE)
                else emptyStateVisibility.onNext(ProgressBar.GONE)
                vouchers.postValue(t)
                listLoadingVisibility.postValue(ProgressBar.GONE)
            }, { e ->
                Logger.log("getVouchers ${e}")
                // The error handler passes the result of ApiError.Parser.parse straight into
                // buildErrorMessages, which also accepts null.
                listErrorSubject.onNext(buildErrorMessages(this@VouchersViewModel, ApiError.Parser.parse(e)))
                listLoadingVisibility.postValue(ProgressBar.GONE)
            }))
    }

    fun getVoucherDetail(id : String){
        disposables.add(repository.getVoucherDetails(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                detailLoadingVisibility.postValue(ProgressBar.VISIBLE)
            }
            .subscribe({ t ->
                voucherDetail.postValue(t)
                detailLoadingVisibility.postValue(ProgressBar.GONE)
            }, { e ->
                Logger.log("getVoucherDetail ${e}")
                detailErrorSubject.onNext(buildErrorMessages(this@VouchersViewModel, ApiError.Parser.parse(e)))
                detailLoadingVisibility.postValue(ProgressBar.GONE)
            }))
    }

    /**
     * The nullable id is handed to the repository unchanged; the response replaces voucherDetail
     * just as a detail load would.
     */
    fun markVoucherAsUsed(voucherId : String?){
        disposables.add(repository.markVoucherAsUsed(voucherId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                detailLoadingVisibility.postValue(ProgressBar.VISIBLE)
            }
            .subscribe({ t ->

                voucherDetail.postValue(t)
                detailLoadingVisibility.postValue(ProgressBar.GONE)
                // Reloads the list after a successful mark, so the list reflects the voucher's new
                // state as well as the detail.
                getVoucherList()
            }, { e ->
                Logger.log("markVoucherAsUsed ${e}")
                detailLoadingVisibility.postValue(ProgressBar.GONE)
                detailErrorSubject.onNext(buildErrorMessages(this@VouchersViewModel, ApiError.Parser.parse(e)))
            }))
    }

    /**
     * A detail button is shown only when it exists and has a title.
     */
    @JvmName("visibilityForButtonTitle")
    fun visibilityForTitle(buttonInfo: VoucherDetailDto.TitledButton?): Int =
        if (buttonInfo?.title.isNullOrBlank()) ProgressBar.GONE else ProgressBar.VISIBLE

    companion object {
        @JvmStatic
        fun buildErrorMessages(viewModel: VouchersViewModel, error: ApiError?): Pair<String, String> {
            val ctx = viewModel.application
            // A null or blank field falls back to a string resource; for example, title "" with
            // message "Timeout" gives (R.string.error text, "Timeout").
            val errorTitle = (error?.title.takeIf {
                !it.isNullOrBlank()
            } ?: ctx.getString(R.string.error))
            val errorMessage = (error?.message.takeIf {
                !it.isNullOrBlank()
            } ?: ctx.getString(R.string.dialog_error_message_unknown))
            return Pair(errorTitle, errorMessage)
        }

        @JvmStatic
        fun visibilityForTitle(button: VoucherDetailDto.TitledButton?): Int {
            // Example: a title of "  " is blank, so the result is GONE; a null button gives GONE
            // too.
            val isBlank = button?.title.isNullOrBlank()
            return if(isBlank){
                ProgressBar.GONE
            }
            else {
                ProgressBar.VISIBLE
            }
        }
    }

    /**
     * Subscribers get onComplete first, then dispose cancels pending requests so their callbacks
     * no longer post results.
     */
    override fun onCleared() {
        usedVoucherSubject.onComplete()
        voucherIdSubject.onComplete()
        detailErrorSubject.onComplete()
        listErrorSubject.onComplete()
        actionSubject.onComplete()
        emptyStateVisibility.onComplete()
        disposables.dispose()
        super.onCleared()
    }
}
