/*
 * Puts three callback interfaces on one class, and each of them casts owner to a different type,
 * so an instance only works for the callback that matches its owner. A fragment result refreshes
 * the dashboard when rtz_back_pressed is set, and a task continuation copies the task's result or
 * exception into a TaskCompletionSource.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsabex.selfcare.v2.quiltV2.view

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.Task
import com.stripe.android.view.AddPaymentMethodActivityStarter
import com.stripe.android.view.PaymentMethodsActivity

class DashboardPagerCallbacks(val owner: Any) : FragmentResultListener, com.google.android.gms.tasks.Continuation<Any?, Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(obj: Any?) {
        (owner as PaymentMethodsActivity).onAddPaymentMethodResult(obj as AddPaymentMethodActivityStarter.Result)
    }

    override fun onFragmentResult(str: String, bundle: Bundle) {
        val fragment = owner as DashboardPagerFragment
        // A missing key reads as false, so no refresh happens. The request key is not checked.
        if (bundle.getBoolean("rtz_back_pressed", false)) {
            fragment.dashboardApiViewModel.refreshDashboard()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = owner as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            val exception = task.exception
            if (exception != null) {
                source.setException(exception)
            }
        }
        // Returns null in every case; the outcome reaches callers only through source.
        return null
    }
}
