/*
 * Forwards lifecycle events to SettingsViewModel, calling onRefreshData on every ON_START, so data
 * refreshes each time the owner becomes started again.
 */
package com.alsabex.selfcare.v2.settings.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;

public class SettingsViewModel_LifecycleAdapter implements GeneratedAdapter {
	public final SettingsViewModel viewModel;
	
	public SettingsViewModel_LifecycleAdapter(SettingsViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	@Override
	public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		if (!onAnyCalled) {
		if (event == Lifecycle.Event.ON_START) {
			// With a logger, approveCall passes this name once per logger, so adapters that share
			// one logger refresh only once per dispatch.
			if (!hasLogger || logger.approveCall("onRefreshData", 1)) {
				viewModel.onRefreshData();
			}
		}
		}
	}
}
