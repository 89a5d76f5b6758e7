/*
 * Base for activities shown as dialogs: onStart and onStop report each start and stop to New
 * Relic's ApplicationStateMonitor, so the agent counts these activities in its app-state tracking.
 */
package com.alsabex.selfcare.ui.dialog.common

import android.app.Activity
import android.view.View
import analytics4.ShopTracker
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import org.koin.android.ext.android.get

@Instrumented
abstract class BaseDialogActivityKt : Activity(), TraceFieldInterface {
  private val lazyDeps = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<ShopTracker>()
  }

  /**
   * Subclasses may override this to add work; an override that skips finish() leaves the activity
   * open.
   */
  open fun onDialogClosed(view: View) {
    finish()
  }

  override fun onStart() {
    super.onStart()
    ApplicationStateMonitor.getInstance().activityStarted()
  }

  override fun onStop() {
    super.onStop()
    ApplicationStateMonitor.getInstance().activityStopped()
  }

  /**
   * New Relic Trace Data
   */
  final override fun _nr_setTrace(nrTrace: Trace?) {
  }

}
