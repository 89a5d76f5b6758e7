/*
 * Routes lifecycle events to a DiscountAddonViewModel, calling its onCreate on the ON_CREATE event
 * and doing nothing for any other event.
 */
package com.alsabex.selfcare.ui.dialog.discount.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;

public class DiscountAddonViewModel_LifecycleAdapter implements GeneratedAdapter {

    public final DiscountAddonViewModel viewModel;

    public DiscountAddonViewModel_LifecycleAdapter(DiscountAddonViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {

        boolean hasLogger = logger != null;

        // The any-event pass returns at once because no handler here listens to every event.
        if (onAny) {
            return;
        }

        // With a logger present, onCreate runs only if approveCall accepts the name and call type
        // 1; without a logger it runs on every ON_CREATE.
        if (event == Lifecycle.Event.ON_CREATE && (!hasLogger || logger.approveCall("onCreate", 1))) {
            viewModel.onCreate();
        }
    }
}
