/*
 * Hosts a cancel-termination flow as an activity. onCreate inflates the layout, reads the "perk"
 * and "perkTitle" extras and hands them, with the fragment manager, to a pager adapter for the
 * ViewPager. onSelected, the ActionCallback method, replaces the header text and marks that a
 * selection happened. onBackPressed then returns result code 1031 to the caller. onCreate is
 * wrapped in New Relic TraceMachine calls, and onStart/onStop report to ApplicationStateMonitor.
 */
package com.alsabex.selfcare.ui.dialog.canceltermination

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import callback.ActionCallback
import cancel.pager.CancelTerminationPagerAdapter
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.ClickDispatchListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import instrumentation2.ClickStreamTracker
import java.util.Arrays

@Instrumented
class CancelTerminationDialog : FragmentActivity(), ActionCallback, TraceFieldInterface {
    lateinit var viewPager: ViewPager
    private lateinit var headerTextView: TextView
    /**
     * Set only by onSelected and never reset, so after one selection every later back press
     * returns code 1031.
     */
    private var hasResult = false
    private lateinit var perk: String
    private lateinit var perkTitle: String

    override fun _nr_setTrace(trace: Trace?) {
        // No trace is kept; onCreate traces without a parent trace.
    }

    /**
     * Repeated calls simply overwrite the header with the newest description.
     */
    override fun onSelected(description: String) {
        headerTextView.text = description
        hasResult = true
    }

    override fun onBackPressed() {
        // Result code 1031 is only sent once the header was updated
        if (hasResult) {
            setResult(1031, null)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CancelTerminationDialog")
        // If the first enterMethod throws NoSuchFieldError, the same call is made again, so the
        // method trace is entered either way.
        try { TraceMachine.enterMethod(null, "CancelTerminationDialog#onCreate", null)
        } catch (e: NoSuchFieldError) { TraceMachine.enterMethod(null, "CancelTerminationDialog#onCreate", null) }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_termination_base)
        val closeButton = findViewById<TextView>(R.id.close)
        headerTextView = findViewById(R.id.header)
        viewPager = findViewById(R.id.viewpager)

        closeButton.setOnClickListener(ClickDispatchListener(3, this))

        intent.extras?.let {
            // Both keys must be present: a missing string fails the non-null assertion and throws
            // here.
            perk = it.getString("perk")!!
            perkTitle = it.getString("perkTitle")!!
        }
        // The adapter takes the lateinit perk and perkTitle, so they must have been set from the
        // extras above.
        viewPager.adapter = CancelTerminationPagerAdapter(supportFragmentManager, perk, perkTitle)
        // The viewLoaded event is tracked only when the pager shows its first page (currentItem
        // 0).
        val viewId = if (viewPager.currentItem == 0) "1f3979dd-1b65-44e3-9cb3-f2f1731bff94" else null
        if (viewId != null) {
            ClickStreamTracker.track(viewId, ViewIdentifierType.uuid, null, UserAction.viewLoaded,
                Arrays.asList("2b65e128-8d37-42c3-9f62-d505e3e4ac73"))
        }

        // Closes the trace entered above, and is reached only if nothing in onCreate throws.
        TraceMachine.exitMethod()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        /**
         * Equal to Activity.RESULT_CANCELED, which is also 0.
         */
        const val DEFAULT_CODE = 0
    }

}
