package com.alsabex.selfcare.v2.settings.repo

import android.util.Log
import com.google.android.gms.tasks.Task
import ap.TaskContinuation
import b00.CursorMapper
import er.EnqueuedReport
import er.ReportUploader
import gl.SuccessListener
import jn.ContextRescheduler
import ln.Predicates
import zendesk.android.FailureCallback
import zendesk.messaging.android.Messaging

// Single adapter that serves several callback interfaces by casting the wrapped delegate.
class CallbackAdapter(
    val delegate: Any
) : CursorMapper, SuccessListener, Predicates.Predicate, TaskContinuation, FailureCallback {

    /**
     * Each override casts delegate to a different type, so a delegate of the wrong type throws
     * ClassCastException when that callback fires. This one schedules every active context with
     * argument 1 and returns null.
     */
    override fun execute() = (delegate as ContextRescheduler).run { with(store.activeContexts()) { forEach { scheduler.schedule(it, 1) }; null } }

    override fun onFailure(p0: Throwable) {
        delegate as zendesk.messaging.android.FailureCallback
        Messaging.b(delegate, p0)
    }

    override fun onSuccess(result: Any?) { (delegate as vk.CompletionHandler).run { result as Void?; listener::class } }

    override fun test(p0: Any?) = (delegate as Function1<Any?, Boolean>).invoke(p0)

    /**
     * Returns the p() result. When it is true, deletes the enqueued report's file and only warns
     * if the delete fails. Otherwise it logs the k() error.
     */
    override fun then(p0: Task<*>) = (delegate as ReportUploader).run {
        p0.p().also {
            if (it) {
                (p0.l() as EnqueuedReport).run { reportId(); reportFile().run { delete().also { if (it) path else Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: $path", null) } } }
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", p0.k())
            }
        }
    }
}
