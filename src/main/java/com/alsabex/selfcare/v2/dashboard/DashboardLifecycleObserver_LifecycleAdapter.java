package com.alsabex.selfcare.v2.dashboard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.k_2;

public class DashboardLifecycleObserver_LifecycleAdapter implements k_2 {
	public final DashboardPresenter observer;
	
	public DashboardLifecycleObserver_LifecycleAdapter(DashboardPresenter observer) {
		this.observer = observer;
	}
	
	@Override
	public final void a(Lifecycle.Event event, boolean onAnyCalled, e0_2 logger) {
		boolean hasLogger = logger != null;
		if (!onAnyCalled) {
		// register on ON_START and unregister on ON_STOP keep the pair balanced across each start
		// and stop.
		if (event == Lifecycle.Event.ON_START) {
			if (!hasLogger || logger.d("register")) {
				observer.register();
			}
		}
		if (event == Lifecycle.Event.ON_STOP) {
			if (!hasLogger || logger.d("unregister")) {
				observer.unregister();
			}
		}
		}
	}
}
