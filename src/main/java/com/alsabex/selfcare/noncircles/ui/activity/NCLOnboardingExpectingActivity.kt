/*
 * Hosts the onboarding expecting step in flContainer, then replaces it with the user choice
 * screen. On first creation it adds an ExpectingFragment. When savedInstanceState is present, the
 * add is skipped because the fragment manager restores the existing fragment. onExpectingChanged
 * swaps in NCLOnboardingUserChoiceFragment and passes the choice as a boolean argument. New Relic
 * tracing wraps onCreate, and start and stop are reported to its application state monitor.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.fragment.ExpectingFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnboardingUserChoiceFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class NCLOnboardingExpectingActivity: AppCompatActivity(),ExpectingFragment.ExpectingListener,TraceFieldInterface {

    /**
     * Key under which the user's choice is stored in the new fragment's arguments.
     */
    val choiceKey = "IS_TELCOPLANS_CHOICE"

    public override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("NCLOnboardingExpectingActivity")
        // Everything up to exitMethod at the end of onCreate is recorded as this method's trace
        // span.
        TraceMachine.enterMethod(null, "NCLOnboardingExpectingActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_expecting)

        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            val expectingFragment = ExpectingFragment()
            // Both fragments use tag "v", so a lookup by that tag returns whichever one is
            // currently shown.
            ft.add(R.id.flContainer, expectingFragment, "v")
            ft.commit()
        }
        TraceMachine.exitMethod()
    }

    // Required by TraceFieldInterface; tracing is started in onCreate.
    override fun _nr_setTrace(trace: Trace?) {
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onExpectingChanged(isTelecoChoice: Boolean) {
        val fragment = NCLOnboardingUserChoiceFragment()
        val bundle = Bundle()
        bundle.putBoolean(choiceKey, isTelecoChoice)
        fragment.arguments = bundle

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flContainer, fragment, "v")
        // The transaction is not added to the back stack, so Back does not return to the
        // ExpectingFragment.
        transaction.commit()
    }
}
