/*
 * Lets one object serve several callback interfaces: each override casts the wrapped delegate to
 * the type that call needs and works on it, so calling an interface method on a delegate of
 * another type throws ClassCastException. The file-wide suppression lets this code reach members
 * that Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.alsabex.selfcare.v2.settings.repo

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Continuation
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import java.util.function.Predicate
import zendesk.android.FailureCallback
import zendesk.messaging.android.Messaging

// Single adapter that serves several callback interfaces by casting the wrapped delegate.
class CallbackAdapter(
    val delegate: Any
) : CriticalSection<Any?>, OnSuccessListener<Any?>, Predicate<Any?>, Continuation<Any?, Boolean>, FailureCallback {

    /**
     * Loads the store's active contexts and schedules each one through the same initializer's
     * scheduler, passing 1 as the second argument. The lambda then returns null as the critical
     * section's result.
     */
    override fun execute() = (delegate as WorkInitializer).run { with(store.loadActiveContexts()) { forEach { this@run.scheduler.schedule(it, 1) }; null } }

    override fun onFailure(p0: Throwable) {
        // This bare cast throws when the delegate is of another type. Once it passes, Kotlin
        // smart-casts delegate for the next call.
        delegate as zendesk.messaging.android.FailureCallback
        Messaging.b(delegate, p0)
    }

    override fun onSuccess(result: Any?) { (delegate as vk.CompletionHandler).run { result as Void?; listener::class } }

    override fun test(p0: Any?): Boolean = (delegate as Function1<Any?, Boolean>).invoke(p0)

    /**
     * Returns isSuccessful. When it is true, deletes the enqueued report's file and only warns
     * if the delete fails. Otherwise it logs the task's exception.
     */
    override fun then(p0: Task<Any?>) = (delegate as SessionReportingCoordinator).run {
        p0.isSuccessful.also {
            // The task's result is read only on this branch, because reading the result of a
            // failed task throws.
            if (it) {
                (p0.result as CrashlyticsReportWithSessionId).run { sessionId; reportFile.run { delete().also { if (it) path else Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: $path", null) } } }
            } else {
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", p0.exception)
            }
        }
    }
}
