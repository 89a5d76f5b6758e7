package com.alsabex.selfcare.v2.bonus.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.k_2;

public class BonusViewModel_LifecycleAdapter implements k_2 {
	public final BonusViewModel viewModel;
	
	public BonusViewModel_LifecycleAdapter(BonusViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	@Override
	public final void a(Lifecycle.Event event, boolean onAnyCalled, e0_2 logger) {
		boolean hasLogger = logger != null;
		if (!onAnyCalled) {
		// Bonus list loading runs once per ON_CREATE.
		if (event == Lifecycle.Event.ON_CREATE) {
			if (!hasLogger || logger.d("getBonusList")) {
				viewModel.getBonusList();
			}
		}
		}
	}
}
