/*
 * Keeps the bills screen state in LiveData fields and fills them from BillsRepository through
 * RxJava chains. Most operations show progressVisibility when they subscribe and write their
 * result into one field. On success or failure they hide the progress again, and failures go to
 * error as a (true, throwable) pair. Some actions read inputs the view has already set, such as
 * billId, billEmailRequest, creditCapAmount and referenceId. Paying the credit cap and toggling
 * carrier billing both end by reloading the bill timeline through getBillsHistorySingle. Every
 * subscription goes into disposables, and onCleared disposes them.
 */
package com.alsabex.selfcare.ui.bills

import android.app.Application
import android.view.View
import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import api.billing.EmailResendRequest
import com.alsabex.api.model.account.BillFileModel
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.model.bills.CurrentFooterItem.FooterDataHolder
import com.alsabex.selfcare.model.bills.BillsEvent
import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.model.bills.BillsPaymentItem
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import logging.Logger

class BillsViewModel(val billsRepository: BillsRepository, val application: Application, val sessionService: UserLoginApi) : ViewModel(), LifecycleObserver {

    /**
     * Reads this text with the given pattern in UTC; null when it does not parse.
     */
    fun String.parseDateWithFormat(pattern: String): Date? = app.util2.ParseUtils.parseDateFromPattern(this, pattern)

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"

        // Sends one analytics event for a button, as Item.Button owned by Owner.CX, with the given
        // location and name under three fixed metadata keys.
        fun trackButtonClick(location: String, itemName: String) {
            val metadata = mapOf(
                    "Item Type" to "Button",
                    "Item Location" to location,
                    "Item Name" to itemName
            )
            ClevertapUtils.track(
                    item = Item.Button,
                    owner = Owner.CX,
                    metadata = metadata
            )
        }

        // Puts the currency symbol after the formatted amount for JPY and before it for any other
        // ISO code. For example, symbol "$" and formatted text "12.50" give "$12.50".
        fun formatCurrencyAmount(currency: Currency) =
            if (currency.isoCode == "JPY") {
                CurrencyMappers.PatternStrippingFormatter().apply(currency) + currency.symbol
            } else {
                currency.symbol + CurrencyMappers.PatternStrippingFormatter().apply(currency)
            }
    }

    /**
     * Holds every subscription this ViewModel starts, so that onCleared can dispose of them all at
     * once.
     */
    val disposables = CompositeDisposable()

    val bills = MutableLiveData<List<BillsItem>>()
    /**
     * Holds a View visibility constant (GONE or VISIBLE). It starts as GONE, and each request
     * chain switches it.
     */
    val progressVisibility = MutableLiveData(View.GONE)
    /**
     * Every failure path shown here posts true as the first element, together with the throwable
     * that failed.
     */
    val error = MutableLiveData<Pair<Boolean, Throwable>>()

    val isRefreshing = MutableLiveData<Boolean>()

    val isCreditCapEnabled = MutableLiveData<Boolean>()
    val isCarrierBillingEnabled = MutableLiveData<Boolean>()
    val isAutoDebitEnabled = MutableLiveData<Boolean>()
    val carrierBillingAction = MutableLiveData<Action>()
    val autoDebitAction = MutableLiveData<Action>()
    /**
     * Read by downloadBillPdf. While it is null, no download starts.
     */
    val billId = MutableLiveData<String>()
    /**
     * The first element is the index and the second is a bill date in epoch milliseconds as text;
     * sendBillEmail reads both.
     */
    val billEmailRequest = MutableLiveData<Pair<String?, String?>>()
    val billAmount = MutableLiveData<Int>()
    val outstandingBills = MutableLiveData<List<BillHistoryModel>>()
    val billPdf = MutableLiveData<BillFileModel>()
    val paymentResult = MutableLiveData<FooterDataHolder>()
    /**
     * Carries the changed payment item with its list position, so the view can rebind only that
     * row.
     */
    val billsPaymentItemUpdate = MutableLiveData<Pair<BillsItem, Int>>()
    /**
     * Filled by parseOutstandingSummary and read by doCreditCapPayment, which sends an empty
     * string when nothing was set.
     */
    val creditCapAmount = MutableLiveData<String>()
    val startTime = MutableLiveData<Long>()
    val showUsageLogs = MutableLiveData<Boolean>()
    val clickEvent = MutableLiveData<Boolean>()
    val refreshPendingBills = MutableLiveData<Unit?>()
    /** Bill date of the pending bill whose card icon was tapped last. */
    val pendingBill = MutableLiveData<String?>()
    val deleteRequest = MutableLiveData<Unit?>()
    val paymentAction = MutableLiveData<BillsEvent.PayBill>()

    /**
     * Invoice the credit cap payment is charged against; set from the first payment item of the
     * timeline.
     */
    var referenceId: String? = null

    /**
     * Records the switched auto debit state on the item and reports the item with its position so
     * the list rebinds that row. A missing autoDebit or null enabled counts as off before the
     * switch.
     */
    fun updateAutoDebitListItem(item: BillsPaymentItem, position: Int) {
        // For example, enabled true becomes false, and false or null becomes true. If autoDebit is
        // null, nothing changes, but the item is still reported.
        item.paymentType.autoDebit?.let { it.enabled = it.enabled != true }
        billsPaymentItemUpdate.value = Pair(item, position)
    }

    /**
     * Turns a tapped footer into the pay-bill event for its bill; a null footer posts nothing.
     */
    fun payBill(footer: FooterDataHolder?) {
        footer ?: return
        paymentAction.value = BillsEvent.PayBill(footer.billId, footer.popupTitle, footer.billDate, footer.amount, footer.cardId)
    }

    /**
     * The property referenceId already produces a JVM setter setReferenceId(String). This function
     * gets another JVM name so the two signatures do not clash.
     */
    @JvmName("assignReferenceId")
    fun setReferenceId(id: String) {
        referenceId = id
    }

    fun formatAmount(amount: Currency?): String? = amount?.let { formatCurrencyAmount(it) }

    /**
     * Pays the credit cap amount against the current invoice and then reloads the bill history.
     */
    fun doCreditCapPayment() {
        // Switches to the main thread before flatMap, so the reload's doOnSubscribe and map set
        // LiveData values on the main thread. If the payment or the reload fails, the error is
        // posted to error.
        billsRepository.payBill(creditCapAmount.value ?: "", referenceId ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { getBillsHistorySingle() }
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .subscribe({ progressVisibility.value = View.GONE }, {
                    error.value = Pair(true, it)
                }).addTo(disposables)
    }

    fun toggleCarrierBilling(request: Any?) {
        // Runs the toggle on the io scheduler and delivers the result on the main thread. On
        // success it posts the returned Action and starts a full timeline reload with
        // getBillsHistory.
        u2_2.retryUnlessForbidden(0L, billsRepository.billsApi.toggleService(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .subscribe({
                    carrierBillingAction.value = it
                    getBillsHistory()
                    progressVisibility.value = View.GONE
                }, {
                    error.value = Pair(true, it)
                    progressVisibility.value = View.GONE
                }).addTo(disposables)
    }

    fun loadOutstandingBills() {
        billsRepository.getBills()
                .flatMapObservable { Observable.fromIterable(it.items) }
                .filter {
                    val last = it.amount?.value ?: 0.0
                    val current = it.paid?.value ?: 0.0
                    last - current > 0
                }.toList()
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .doOnSuccess {
                    progressVisibility.value = View.GONE
                }
                .subscribe({
                    outstandingBills.value = it
                }, {
                    // On failure the error is logged, the progress is hidden and the error is
                    // posted; outstandingBills keeps its old value.
                    Logger.error(it)
                    progressVisibility.value = View.GONE
                    error.value = Pair(true, it)
                }).addTo(disposables)
    }

    /**
     * Posts the total still owed on the given bills (amount less paid, missing values as 0.0) as
     * the credit cap amount, with two fraction digits.
     */
    fun parseOutstandingSummary(items: List<BillHistoryModel>?) {
        // For example, (amount 30.5, paid 10.0) and (amount 12.0, paid null) give 20.5 + 12.0 =
        // 32.5, posted as "32.50". A null or empty list gives "0.00".
        val total = items.orEmpty().sumOf { (it.amount?.value ?: 0.0) - (it.paid?.value ?: 0.0) }
        // Locale.US keeps the decimal separator a point, whatever the device locale is.
        creditCapAmount.value = String.format(java.util.Locale.US, "%.2f", total)
    }

    fun sendBillEmail() {
        // If no request has been set, this returns without doing anything.
        val billValue = billEmailRequest.value ?: return

        val index = billValue.first
        val date = billValue.second?.toLong()
        // Formats the epoch milliseconds as yyyy-MM-dd in the device's default time zone. A null
        // date, or an exception while formatting, sends an empty string instead.
        val localDate = if (date != null) {
            try {
                val timeZone = TimeZone.getDefault()

                val formatter = SimpleDateFormat(DATE_FORMAT).apply {
                    setTimeZone(timeZone)
                }
                formatter.format(Date(date))
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }

        // The index must be non-null; a null index throws NullPointerException before any request
        // is made.
        val billEmailRequest = EmailResendRequest(localDate, index!!)
        val request = billsRepository.billsApi.resendBill(billEmailRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        u2_2.retryUnlessForbidden(0L, request)
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .doOnSuccess { progressVisibility.value = View.GONE }
                .subscribe({ billAmount.value = it.code }, {
                    progressVisibility.value = View.GONE
                    error.value = Pair(true, it)
                }).addTo(disposables)
    }

    fun downloadBillPdf() {
        val id = billId.value ?: return
        // Posts the downloaded file to billPdf. On failure it posts the error and hides the
        // progress.
        billsRepository.downloadBillPdf(id)
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .doOnSuccess { progressVisibility.value = View.GONE }
                .subscribe({ billPdf.value = it }, {
                    error.value = Pair(true, it)
                    progressVisibility.value = View.GONE
                }).addTo(disposables)

    }


    fun getBillsHistory() {
        // Records the moment of subscription in startTimeRef.
        val startTimeRef = Ref.ObjectRef<Instant>()
        // Subscribes to the shared timeline chain. Errors are posted to error before they reach
        // the subscriber.
        getBillsHistorySingle().doOnSubscribe {
            startTimeRef.element = Instant.now()
        }
                .doFinally {
                }
                .doOnError {
                    error.value = Pair(true, it)
                }
                .subscribe().addTo(disposables)
    }

    /**
     * Cold chain: nothing runs until a subscriber arrives. On success, map writes the timeline
     * into bills and the Single emits Unit. getBillsHistory and the credit cap payment both use
     * this chain.
     */
    fun getBillsHistorySingle(): Single<Unit> {
        return billsRepository.getBillTimeline()
                .map { bills.value = it }
                .doOnSubscribe { progressVisibility.value = View.VISIBLE }
                .doOnSuccess { progressVisibility.value = View.GONE }

    }

    /**
     * Disposing here stops any pending callback from writing to the LiveData fields after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Each constant's status text is the same as its name.
     */
    internal enum class BillStatus(val status: String) {
        PAID("PAID"),
        OUTSTANDING("OUTSTANDING");

        /**
         * The property status already produces a JVM getter getStatus(). This function gets
         * another JVM name so the two do not clash.
         */
        @JvmName("readStatus")
        fun getStatus() = status
    }
}
