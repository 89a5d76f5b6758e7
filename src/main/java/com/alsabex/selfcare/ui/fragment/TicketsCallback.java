/*
 * Handles ticket load results for SupportHelpFragment while it is started and leads to one of
 * three outcomes: an error display, a "no support tickets" dialog, or navigation to the ticket
 * list with tickets sorted newest first. Any progress dialog opened from the tickets header is
 * dismissed first, whatever the outcome.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;

import com.alsabex.api.model.account.ZendeskTicketModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.util.ErrorDialogs;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import app.selfcare.ScreenListener;
import app.di4.InternalOperationResult;

public final class TicketsCallback extends ScreenListener.ScreenListenerAdapter {

    private final SupportHelpFragment fragment;

    public TicketsCallback(SupportHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTicketsLoaded(InternalOperationResult result, List<ZendeskTicketModel> models) {
        AppCompatDialog pd = fragment.progressDialog;
        if (pd != null) pd.dismiss();

        if (!result.success) {
            InternalLayerException exception = result.exception;
            fragment.showError(exception.getErrorCode(), exception);
            return;
        }

        if (models == null || models.size() <= 0) {
            ErrorDialogs.createSimpleDialog(fragment.getContext(),
                    "",
                    fragment.getContext().getString(R.string.zendesk_ticket_no_support_tickets)).show();
            return;
        }

        Bundle bundle = new Bundle();
        // Collections.sort reorders the received list in place; the cast to Serializable throws
        // ClassCastException if the list type is not serializable.
        Collections.sort(models, new TicketDateComparator());
        bundle.putSerializable("tickets_list", (Serializable) models);
        fragment.callbacks.createFragment(2028, bundle, false);
    }

}
