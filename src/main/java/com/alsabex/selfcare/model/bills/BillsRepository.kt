/*
 * Wraps the billing API calls as RxJava Singles for the bills screen. Fetch calls subscribe on the
 * io scheduler, observe on the main thread, and go through u2_2.retryUnlessForbidden with 0L
 * before their results are mapped. payBill instead composes DelaySingleTransformer(0L).
 */
package com.alsabex.selfcare.model.bills

import androidx.compose.foundation.text.g0_2
import androidx.compose.ui.graphics.u2_2

import bills.api.BillingApi
import api.billing.BillPaymentRequest
import cache.CacheStore
import com.alsabex.selfcare.util.DelaySingleTransformer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.alsabex.api.model.account.BillFileModel
import okhttp3.ResponseBody
import retrofit2.Response

class BillsRepository(val billsApi: BillingApi) {

    /**
     * Sends the cache timestamp as a string, then reads the raw body text and parses it; a null
     * body fails the cast and errors the Single.
     */
    fun getBills() = u2_2.retryUnlessForbidden(0L, billsApi.getBill(CacheStore.timestamp().toString())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
        .map {
            (it as Response<*>).body()
        }
        .map { BillHistoryResponse.parse((it as ResponseBody).string()) }

    fun getBillTimeline() = u2_2.retryUnlessForbidden(0L, billsApi.getBillsTimeline()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()))
        .flatMap {
            // Turns the timeline into the rows of the bills screen.
            Single.just(BillsTimelineMapper.toItems(it))
        }

    fun creditCapBillPayNowSet(item:String) = g0_2.g(billsApi.setCreditCap(item)).map { it }
    /**
     * Names the file "<id>.<file_format>", so id 42 with format pdf gives "42.pdf".
     */
    fun downloadBillPdf(id:String) = u2_2.retryUnlessForbidden(0L, billsApi.downloadBill(id).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())).map {
            BillFileModel(it.billing_file?.file, "${it.billing_file?.id}.${it.billing_file?.file_format}")
        }

    /**
     * Sets no schedulers here, unlike the fetch calls.
     */
    fun payBill(amount:String,invoiceId:String) = billsApi.setBillPayment(BillPaymentRequest(false, amount,
        CacheStore.timestamp(),invoiceId)).compose(DelaySingleTransformer(0L))

}
