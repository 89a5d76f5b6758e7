/*
 * Tells the application that Remote Config is ready once a Task<Boolean> completes. A failed task
 * is only logged and readiness is still signalled. The Application must implement
 * RemoteConfigConsumer, or the cast throws.
 */
package com.alsabex.selfcare.core.di

import org.koin.android.ext.koin.androidApplication
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import com.alsabex.fbrc.RemoteConfigConsumer
import logging.Logger2
import org.koin.core.scope.Scope

class RemoteConfigFetchListener(private val scope: Scope) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            Logger2.log("FirebaseRemoteConfig: Fetching & Activating firebase configs have failed")
        }
        (scope.androidApplication() as RemoteConfigConsumer).onRemoteConfigReady()
    }
}
