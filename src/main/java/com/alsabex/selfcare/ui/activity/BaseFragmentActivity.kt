/*
 * Base activity that gives subclasses a main-thread Handler with tracked delayed callbacks, an
 * injected DependencyProvider and a lifecycle-bound unread-notification badge. postCallback
 * records each runnable it posts in pendingCallbacks, and cancelPendingCallbacks removes them all
 * from the handler. onSaveInstanceState and onStop call cancelPendingCallbacks, so callbacks still
 * pending at those points are dropped, and postCallback refuses new work once the activity is
 * finishing or destroyed. The home menu item navigates to the declared parent activity when one
 * exists.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import component.DependencyProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base Activity class containing some common functionality among all activities.
 * The common functionality includes - managing delayed callbacks on a handler, the unread notifications badge
 */
@Instrumented
abstract class BaseFragmentActivity : AppCompatActivity(), TraceFieldInterface {
    /**
     * Resolved lazily through Koin on first access.
     */
    val service: DependencyProvider by inject()

    /**
     * Scoped to this activity, so it survives configuration changes.
     */
    private val notificationViewModel: NotificationViewModel by viewModel()

    val handler = Handler(Looper.getMainLooper())
    /**
     * Runnables stay in this list after they run; only cancelPendingCallbacks empties it.
     */
    private val pendingCallbacks = ArrayList<Runnable>()

    final override fun _nr_setTrace(trace: Trace) {}

    /**
     * This overload takes a PersistableBundle and is called by the platform only for activities
     * declared with persistableMode persistAcrossReboots; the one-argument onCreate does not pass
     * through here.
     */
    final override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        timber.log.Timber.tag(BaseFragmentActivity::class.java.simpleName).i("onCreate: ${this@BaseFragmentActivity::class.java.simpleName}")
    }

    /**
     * Check if there are any unread notifications.
     * If so, then show the red notification dot, else hide it
     */
    fun checkForUnreadNotifications() {
        // Each call starts a sync and adds another observer bound to this activity's lifecycle;
        // the badge then follows every later unread count, so a count of 3 shows it and 0 hides
        // it.
        notificationViewModel.syncNotifications()
        val countLiveData = notificationViewModel.unreadCount
        countLiveData.observe(this) { count: Int ->
            val redDotImageView = findViewById<View>(R.id.ncl_fragment_dashboard_notification_red_dot)
            // Layouts without the badge view only log a warning.
            if (redDotImageView == null) {
                timber.log.Timber.w("Warning: notification badge not found")
            } else {
                val redDotVisibility = if (count > 0) View.VISIBLE else View.GONE
                redDotImageView.visibility = redDotVisibility
            }
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var ret = false
        when (item.itemId) {
            android.R.id.home -> {
                // Without a declared parent the item falls through to the superclass handling.
                if (androidx.core.app.NavUtils.getParentActivityIntent(this) != null) {
                    // navigate up to the parent activity
                    val upIntent = androidx.core.app.NavUtils.getParentActivityIntent(this)
                            ?: throw IllegalArgumentException("Activity " + javaClass.simpleName
                                    + " does not have a parent activity name specified. (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  element in your manifest?)")
                    navigateUpTo(upIntent)
                    ret = true
                }
            }
        }
        if (!ret) {
            ret = super.onOptionsItemSelected(item)
        }
        return ret
    }


    fun cancelPendingCallbacks() {
        for (runnable in pendingCallbacks) {
            handler.removeCallbacks(runnable)
        }
        pendingCallbacks.clear()
    }

    /**
     * The service property already generates a getService() getter, so this function gets a
     * different JVM name to avoid a clash; the same holds for readHandler.
     */
    @JvmName("readService")
    fun getService(): DependencyProvider {
        return service
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Pending callbacks are dropped before state is saved, so none of them runs afterwards.
        cancelPendingCallbacks()
        super.onSaveInstanceState(outState)
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        ApplicationStateMonitor.getInstance().activityStopped()
        // Cancels before super.onStop, so no callback pending at this point runs while the
        // activity is stopped.
        cancelPendingCallbacks()
        super.onStop()
    }

    @JvmName("readHandler")
    fun getHandler(): Handler = handler

    /**
     * False once finish() has been called or the activity is destroyed.
     */
    val isActive: Boolean
        get() = !isFinishing && !isDestroyed

    fun postCallback(delayMillis: Long, callback: () -> Unit) {
        // Work posted while finishing or destroyed is dropped silently; otherwise
        // postCallback(500) { ... } runs the block about 500 ms later on the main thread unless it
        // is cancelled first.
        if (!isActive) {
            return
        }
        // keep the posted runnable itself so that it can be removed again
        val runnable = Runnable { callback() }
        pendingCallbacks.add(runnable)
        handler.postDelayed(runnable, delayMillis)
    }
}
