/*
 * Forwards lifecycle events to DashboardLifecycleObserver: ON_START calls register and ON_STOP
 * calls unregister, so registration spans the started state, and other events do nothing.
 */
package com.alsabex.selfcare.v2.dashboard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;

public class DashboardLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
	public final DashboardLifecycleObserver observer;
	
	public DashboardLifecycleObserver_LifecycleAdapter(DashboardLifecycleObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		// Calls made with onAnyCalled set skip both methods.
		if (!onAnyCalled) {
		if (event == Lifecycle.Event.ON_START) {
			if (!hasLogger || logger.approveCall("register", 1)) {
				observer.register();
			}
		}
		// Both checks run on every event, and since ON_START and ON_STOP differ, at most one
		// method fires.
		if (event == Lifecycle.Event.ON_STOP) {
			if (!hasLogger || logger.approveCall("unregister", 1)) {
				observer.unregister();
			}
		}
		}
	}
}
