/*
 * Click listener whose behavior is picked by the type given at construction. Type 0 records a
 * click-stream event for the poll_daily_progress_click string resource as a click identified by
 * uuid, and any other type only reads InfoBottomSheetDialog.DEFAULT_FLAGS. Neither branch uses the
 * clicked view.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view;

import android.view.View;

import com.alsabex.instrumentation.PageInstrumentationDispatcher;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.racetozero.view.InfoBottomSheetDialog;

import instrumentation2.ClickStreamTracker;

public final class EcosystemClickListener implements View.OnClickListener {
    public final int type;

    public EcosystemClickListener(int type) {
        this.type = type;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PageInstrumentationDispatcher dispatcher = ClickStreamTracker.INSTANCE.getService();
                ClickStreamTracker.trackPage(R.string.poll_daily_progress_click, UserAction.click, ViewIdentifierType.uuid);
                return;
            default:
                int flags = InfoBottomSheetDialog.DEFAULT_FLAGS;
                return;
        }
    }
}
