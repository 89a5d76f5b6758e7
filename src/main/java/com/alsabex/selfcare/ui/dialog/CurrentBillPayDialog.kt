/*
 * Shows a confirm-to-pay screen for the current bill and returns the outcome to its caller as an
 * activity result. onCreate fills the texts from intent extras and arms the submit button only
 * when a bill id and a positive amount arrived. A tap disables the button and runs
 * BillsRepository.payBill on the io scheduler, handling the result on the main thread. Response
 * code 0 finishes with 1906, any other response with 1907 plus a title and message, and an error
 * with 1907 plus a mapped error.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.errors.ErrorMapper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.bills.BillsRepository
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import io.reactivex.internal.operators.single.SingleObserveOn
import java.math.BigDecimal
import org.koin.android.ext.android.inject

class CurrentBillPayDialog() : AppCompatActivity() {
   private lateinit var genericErrorMessage: String
   private lateinit var genericErrorTitle: String
   private lateinit var progressBar: ProgressBar
   private lateinit var submitButton: TextView

   private val billRepo: BillsRepository by inject()

   /**
    * Holds the payment subscription so onDestroy can dispose it.
    */
   private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()


   override fun onCreate(bundle: Bundle?) {
      super.onCreate(bundle)
      setContentView(R.layout.layout_current_bill_pay_popup)
      genericErrorMessage = getString(R.string.dialog_error_message_unknown)
      genericErrorTitle = getString(R.string.dialog_error_title)

      val closeButton = findViewById<TextView>(R.id.close)
      submitButton = findViewById(R.id.btn_done)
      progressBar = findViewById(R.id.progress)

      val headerTextView = findViewById<TextView>(R.id.header)
      val subtitleTextView = findViewById<TextView>(R.id.subtitle_text)
      val bottomTextView = findViewById<TextView>(R.id.bottom_text)
      val bodyTextView = findViewById<TextView>(R.id.body_text)

      // Expected extras are "bill_Id", "bill_amount" as a parcelable Currency, "popup_title",
      // "popup_subtitle" and "cardId". With no extras, billId stays null and the submit button
      // gets no listener.
      val bundle: Bundle? = intent.extras
      var billId: String? = null
      var currency: Currency? = null
      bundle?.run {
         billId = getString("bill_Id")
         getString("bill_Id")
         currency = getParcelable<Currency>("bill_amount")
         headerTextView.text = getString("popup_title")
         subtitleTextView.text = getString("popup_subtitle")
         // Inside bundle?.run, getString with a key reads the extras Bundle. getString with a
         // resource id resolves against the activity. The body shows the card id's last four
         // characters, e.g. "1234567890123456" gives "3456".
         bodyTextView.text = String.format(
            getString(R.string.current_bill_pay_dialog_body),
            getString("cardId")?.takeLast(4)
         )
      }

      closeButton.setOnClickListener {
         finish()
      }

      // payment is only possible with a bill id and an amount above zero
      val billPayAmount: BigDecimal = currency?.value ?: BigDecimal.ZERO
      // Example: amount 12.50 with billId "B1" arms the button. An amount of 0, a missing Currency
      // (treated as zero) or an empty id leaves the button without a listener.
      if ((billId.isNullOrEmpty()).not() && billPayAmount > BigDecimal.ZERO) {
         // toPlainString avoids exponent notation, so an amount of 1E+2 is sent as "100".
         val billPayAmountStr = billPayAmount.toPlainString()
         submitButton.setOnClickListener(submitClickListener(billPayAmountStr, billId))
      }

      bottomTextView.setOnClickListener { finish() }
   }

   override fun onDestroy() {
      if (disposables.size() > 0) {
         disposables.dispose()
      }
      super.onDestroy()
   }


   private fun submitClickListener(
      billPayAmount: String,
      billId: String?
   ) = View.OnClickListener {
      callApiForPayment(billPayAmount, billId)
   }

   /**
    * The submit listener, the caller here, is set only when billId is non-empty, so the !! below
    * holds on that path.
    */
   fun callApiForPayment(billPayAmount: String, billId: String?) {
      // The button is dimmed and disabled so a second tap cannot start a second payment. Every
      // outcome finishes the activity, so the button is never re-enabled.
      progressBar.visibility = View.VISIBLE
      submitButton.run {
         alpha = 0.5f
         isEnabled = false
      }

      // payBill is subscribed on the io scheduler, and SingleObserveOn moves its result to the
      // main thread before the success or error handler runs.
      val disposable = ObservableUtils.subscribeWithDefaultRetryMechanism403(
         SingleObserveOn(billRepo.payBill(billPayAmount, billId!!).subscribeOn(io.reactivex.schedulers.Schedulers.io()), io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
         { paymentResponse ->
            val code = paymentResponse.code
            // A null code counts as failure, and only exactly 0 is success. Example: code 5 with a
            // null title finishes with 1907, the generic error title and the response message, or
            // the generic message if that is null.
            if (code == null || code != 0) {
               val popupTitle = paymentResponse.title ?: genericErrorTitle
               val popupMessage = paymentResponse.message ?: genericErrorMessage
               // 1907 is the failure result code, also used by setErrorResult.
               finishWithResult(1907, Pair(popupTitle, popupMessage))
            } else {
               // 1906 is the success result code, sent with no failure extras.
               finishWithResult(1906, null)
            }
         },
         ::setErrorResult,
         3L
      )
      disposables.add(disposable)
   }

   private fun finishWithResult(resultCode: Int, popupMessage: Pair<String, String>?) {
      // runOnUiThread lets this be called from any thread; on the main thread it runs at once.
      runOnUiThread {
         // On success the result_failure_title and result_failure_message extras are null. On failure
         // they hold the title and message.
         setResult(resultCode, Intent().putExtra("result_failure_title", popupMessage?.first)
            .putExtra("result_failure_message", popupMessage?.second))
         finish()
      }
   }

   /**
    * Puts the throwable, mapped by ErrorMapper to a general error, under "result_throwable" with
    * result 1907. Callers can tell this case from a failed response because the failure title and
    * message extras are absent.
    */
   private fun setErrorResult(throwable: Throwable) {
      setResult(1907, Intent().putExtra("result_throwable", with(ErrorMapper) { throwable.toGeneralError(this@CurrentBillPayDialog) }))
      finish()
   }
}
