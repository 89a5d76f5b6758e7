/*
 * Sends a cancel-termination request as soon as the activity opens, and shows its outcome.
 * onCreate reads "perk" and "perkTitle", hides the content behind a progress bar, and calls
 * cancelTerminate on the injected TerminationApis with a CalvafenClaim built from them. It keeps
 * the returned disposable in a CompositeDisposable. Either the callback or onError then calls
 * showResult, which swaps the progress bar for the header, text and done button. The callback's
 * flag is stored in success, which decides whether back press returns code 1031. The subscription
 * is cleared in onStop when finishing and disposed in onDestroy.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.calvafen.CalvafenClaim
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.DispatchingClickListener
import com.alsabex.selfcare.network.canceltermination.TerminationApis
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import util.ListUtils
import instrumentation2.ClickStreamTracker
import org.koin.android.ext.android.inject
import io.reactivex.disposables.CompositeDisposable

@Instrumented
class ProactiveChurnDialog : FragmentActivity(), TraceFieldInterface {
    /**
     * Written only by the request callback; onError leaves it unchanged, so an error never makes
     * back press send 1031.
     */
    private var success = false
    private lateinit var headerTextView: TextView
    private lateinit var perkText: TextView
    private lateinit var doneButton: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var header: ConstraintLayout
    private lateinit var perk: String
    private lateinit var perkTitle: String

    /**
     * Holds the request's subscription so that onStop and onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Resolved through Koin on the first read of value, which happens when the request is sent in
     * onCreate.
     */
    private val churnService: Lazy<TerminationApis> = inject()

    override fun _nr_setTrace(trace: Trace?) {
        // No trace is kept; onCreate traces without a parent trace.
    }

    override fun onBackPressed() {
        // Result code 1031 is only sent after a successful request
        if (success) {
            setResult(1031, null)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("ProactiveChurnDialog")
        try { TraceMachine.enterMethod(null, "ProactiveChurnDialog#onCreate", null)
        } catch (e: NoSuchFieldError) { TraceMachine.enterMethod(null, "ProactiveChurnDialog#onCreate", null) }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_proactive_churn)
        val closeButton: TextView = findViewById(R.id.close)
        headerTextView = findViewById(R.id.header)
        doneButton = findViewById(R.id.btn_done)
        perkText = findViewById(R.id.perk_text)
        progressBar = findViewById(R.id.progress)
        header = findViewById(R.id.header_container)


        doneButton.setOnClickListener(DispatchingClickListener(7, this))
        closeButton.setOnClickListener(ActionClickListener(5, this))

        intent.extras?.let {
            perk = it.getString("perk")!!
            // Both keys must be present: a missing string fails the non-null assertion before any
            // request is made.
            perkTitle = it.getString("perkTitle")!!
        }

        // Loading state: only the progress bar is visible until showResult runs.
        progressBar.visibility = View.VISIBLE
        header.visibility = View.GONE
        doneButton.visibility = View.GONE
        perkText.visibility = View.GONE

        // The callback gets a success flag and a nullable description. A null description, or a
        // null field in it, shows an empty string instead.
        val observer = churnService.value.cancelTerminate(
            CalvafenClaim(false, perk, perkTitle),
            callback = { result, description ->
                success = result
                if (result) {
                    // On success the heading comes from the description's header field, while the
                    // failure branch below uses its title field.
                    showResult(description?.header ?: "", description?.description ?: "", result)
                    ClickStreamTracker.track("87b21a14-4d2d-4903-b528-e0663c29215c", ViewIdentifierType.uuid, null,
                        UserAction.viewLoaded, ListUtils.listOf("884e7cad-81c8-456c-829f-030be2e3e741"))
                } else {
                    showResult(description?.title ?: "", description?.description ?: "", result)
                    ClickStreamTracker.track("17afed9a-5fc1-4da7-a33f-770d6078177a", ViewIdentifierType.uuid, null,
                        UserAction.viewLoaded, ListUtils.listOf("884e7cad-81c8-456c-829f-030be2e3e741"))
                }
            },
            onError = {
                showResult(getString(R.string.bill_pdf_open_file_error_header),
                    getString(R.string.dialog_error_message_unknown), false)
            }
        )
        // Added only after cancelTerminate returns the disposable, so it can be released with the
        // activity.
        disposables.add(observer)

        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear in onStop, dispose also makes the container dispose anything added to it
        // afterwards.
        disposables.dispose()
    }

    /**
     * Leaves success untouched. A true result labels the button with proactive_churn_dialog_button
     * and a false one with retry. onError passes false, so errors also get the retry label.
     */
    private fun showResult(header: String, description: String, result: Boolean) {
        progressBar.visibility = View.GONE
        this.header.visibility = View.VISIBLE
        doneButton.visibility = View.VISIBLE
        perkText.visibility = View.VISIBLE

        headerTextView.text = header
        perkText.text = description
        doneButton.text = if (result) {
            getString(R.string.proactive_churn_dialog_button)
        } else {
            getString(R.string.retry)
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        super.onStop()
        // The pending request is dropped only when the activity is finishing. A stop without
        // finishing keeps the subscription, and clear leaves the container usable for later
        // additions.
        if (isFinishing) {
            disposables.clear()
        }
    }

    companion object {
        /**
         * Equal to Activity.RESULT_CANCELED, which is also 0.
         */
        const val DEFAULT_CODE = 0
    }
}
