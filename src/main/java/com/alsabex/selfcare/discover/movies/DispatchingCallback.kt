/*
 * Routes several callback interfaces through one object, with kind and target picking the cast and
 * action. Only accept and onResult branch on kind. Predicate and fragment-result calls ignore
 * kind, and apply always treats target as an EventStore acting on the database it is handed. A
 * kind that does not match its target fails with a ClassCastException when called, not when built.
 */
package com.alsabex.selfcare.discover.movies

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle

import androidx.fragment.app.FragmentResultListener

import com.alsabex.selfcare.noncircles.ui.fragment.NCLProfileFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusViewModel
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult

import eventstore.EventStore
import functions.Consumer
import functions.Predicate
import result.ResultCallback
import zendesk.messaging.android.internal.permissions.RuntimePermission

/**
 * Shared callback whose [kind] picks what [target] is and how it is called.
 */
class DispatchingCallback(val kind: Int, val target: Any) : Consumer<Any?>, Predicate<Any?>, FragmentResultListener, EventStore.DatabaseFunction<Any?, Any?>, ResultCallback<Any?> {

    /**
     * Casts target to a one-argument boolean function whatever kind is.
     */
    override fun test(t: Any): Boolean = (target as (Any?) -> Boolean).invoke(t)

    override fun accept(t: Any?) {
        when (kind) {
            // Kinds 0 to 19 forward the value unchanged. Any other kind ignores it and treats
            // target as the profile fragment.
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> (target as (Any?) -> Unit).invoke(t)
            else -> {
                (target as NCLProfileFragment).apply {
                    // Dismissing first means an older dialog is not left on screen once
                    // progressDialog is replaced.
                    dismissProgressDialog()
                    progressDialog = ErrorDialogs.createUpdatingProgressDialog(activity)
                    progressDialog!!.show()
                }
            }
        }
    }

    override fun onResult(t: Any?) {
        when (kind) {
            3 -> (target as PaymentLauncher.PaymentResultCallback).onPaymentResult(t as PaymentResult)
            else -> RuntimePermission.c(target as RuntimePermission, t as Map<String, Int>)
        }
    }

    override fun onFragmentResult(u: String, t: Bundle) {
        (target as KycPlusFragment).apply {
            surveyViewModel.submitAction(KycPlusViewModel.KycPlusViewModelAction.LoadAction, false)
        }
    }

    override fun apply(t: Any?): Any? {
        val store = target as EventStore
        val database = t as SQLiteDatabase
        // Clears the dropped-event rows, then stamps the upload time from the store's clock. Null
        // is returned because only these side effects matter.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute()
        return null
    }
}
