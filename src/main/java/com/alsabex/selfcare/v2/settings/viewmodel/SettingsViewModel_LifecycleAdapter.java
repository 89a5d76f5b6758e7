package com.alsabex.selfcare.v2.settings.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.k_2;

public class SettingsViewModel_LifecycleAdapter implements k_2 {
	public final SettingsViewModel viewModel;
	
	public SettingsViewModel_LifecycleAdapter(SettingsViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	@Override
	public final void a(Lifecycle.Event event, boolean onAnyCalled, e0_2 logger) {
		boolean hasLogger = logger != null;
		if (!onAnyCalled) {
		// Data refreshes on every ON_START, including returns from the background.
		if (event == Lifecycle.Event.ON_START) {
			if (!hasLogger || logger.d("onRefreshData")) {
				viewModel.onRefreshData();
			}
		}
		}
	}
}
