/*
 * Forwards lifecycle events to BonusViewModel, calling getBonusList on ON_CREATE and ignoring
 * every other event.
 */
package com.alsabex.selfcare.v2.bonus.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;

public class BonusViewModel_LifecycleAdapter implements GeneratedAdapter {
	public final BonusViewModel viewModel;
	
	public BonusViewModel_LifecycleAdapter(BonusViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	@Override
	public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		if (!onAnyCalled) {
		if (event == Lifecycle.Event.ON_CREATE) {
			// With a logger, approveCall lets this name through only once per logger, so adapters
			// that share one logger fetch the list at most once.
			if (!hasLogger || logger.approveCall("getBonusList", 1)) {
				viewModel.getBonusList();
			}
		}
		}
	}
}
