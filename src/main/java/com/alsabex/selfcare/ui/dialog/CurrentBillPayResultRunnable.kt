/*
 * Hands a bill payment outcome back to the caller: it adds the failure title and message to the
 * result intent only when a failure is given, sets the result code and finishes the dialog.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Intent

class CurrentBillPayResultRunnable(private val resultCode: Int, private val dialog: CurrentBillPayDialog,
                                   private val failure: Pair<String, String>?) : Runnable {

    override fun run() {
        dialog.run {
            val resultIntent = Intent()
            resultIntent.putExtra("T", Throwable())
            failure?.let {
                resultIntent.putExtra("result_failure_title", it.first)
                resultIntent.putExtra("result_failure_message", it.second)
            }
            setResult(resultCode, resultIntent)
            finish()
        }
    }
}
