/*
 * Popup activity that flips the user's directory listing setting. The current status comes from
 * the subscribe_action extra. Pressing done sends the opposite value to the marketing settings
 * repository, and the reply becomes a WhitePagesResultRunnable run on the UI thread, which returns
 * the outcome to the caller and finishes. Subscriptions go into a composite disposable so they are
 * cancelled when the activity is destroyed.
 */
package com.alsabex.selfcare.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.MarketingSettingsRepository
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import json.Preferences
import kotlin.jvm.internal.Ref
import logging.Logger
import org.koin.android.ext.android.inject
import io.reactivex.disposables.CompositeDisposable
import settings.SettingsOptionsSetRequest
import cache.CacheStore

@Instrumented
class WhitePagesListingDialog: AppCompatActivity(), TraceFieldInterface {
    private lateinit var progressBar: ProgressBar
    private lateinit var submitButton : TextView
    private val disposables = CompositeDisposable()

    private val repository by inject<MarketingSettingsRepository>()

    // Required by TraceFieldInterface.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("WhitePagesListingDialog")
        while (true) {
            try {
                TraceMachine.enterMethod(null, "WhitePagesListingDialog#onCreate", null)
            } catch (e: NoSuchFieldError) {
                continue
            }
            break
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_directory_listing_popup)

        val close: TextView = findViewById(R.id.close)
        submitButton = findViewById(R.id.btn_done)
        progressBar = findViewById(R.id.progress)

        // Missing extras leave the status false, so a submit then asks to turn the listing on.
        val currentSubscriptionStatus = Ref.BooleanRef()
        intent.extras?.let {
            currentSubscriptionStatus.element = it.getBoolean("subscribe_action")
        }

        close.setOnClickListener(ActionClickListener(9, this))

        submitButton.setOnClickListener { onSubmit(currentSubscriptionStatus) }
        TraceMachine.exitMethod()
    }

    fun onSubmit(currentSubscriptionStatus: Ref.BooleanRef) {
        // Shows progress and disables the dimmed button so a second tap cannot start a parallel
        // request. Nothing re-enables it, because both the reply and the error path finish the
        // activity.
        progressBar.visibility = View.VISIBLE
        submitButton.alpha = 0.5f
        submitButton.isEnabled = false

        val subscriptionStatus = currentSubscriptionStatus.element
        // Example: with status true the request carries false. On success the caller gets code
        // 1202 with false, and on failure 1203 with true.
        val newStatus = !subscriptionStatus

        Logger.log("WhitePagesListingDialog Calling API... with status: $subscriptionStatus")

        val request = repository.getSettingsResult(SettingsOptionsSetRequest("ecosystem","directory_listing_active",newStatus,CacheStore.newRandomId().toString()))
        // Result codes: 1202 when the update succeeded, 1203 when it failed.
        val disposable = ConsumerSingleObserver<Preferences>(Consumer { p: Preferences ->
                Logger.log("WhitePagesListingDialog API response: $p")
                // A code value above -1 counts as success. Anything else reports failure and
                // returns the old status.
                if(p.optInt(-1, "code") > -1){
                    runOnUiThread(WhitePagesResultRunnable(1202,this,!subscriptionStatus))
                } else {
                    runOnUiThread(WhitePagesResultRunnable(1203,this,subscriptionStatus))
                }
            }, Consumer {
                Logger.log("WhitePagesListingDialog API Exception: $it")
                // Request errors are reported the same way as a rejected reply, keeping the old
                // status.
                runOnUiThread(WhitePagesResultRunnable(1203,this,subscriptionStatus))
            })
        request.subscribe(disposable)
        // Added here so onDestroy can dispose it if the activity closes before the reply arrives.
        disposables.add(disposable)
    }

    override fun onDestroy() {
        if(disposables.size() > 0) disposables.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
