/*
 * Completes a support callback request for SupportHelpFragment: success and failure both show a
 * long toast and dismiss the progress dialog passed in.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.alsabex.selfcare.R;

import app.support.ZendeskSupportResponse;

public final class SupportCallbackObserver extends io.reactivex.observers.DisposableSingleObserver<Object> {
    public final ProgressDialog progressDialog;
    public final SupportHelpFragment fragment;

    public SupportCallbackObserver(SupportHelpFragment fragment, ProgressDialog progressDialog) {
        super();
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onError(Throwable th) {
        SupportHelpFragment fragment = this.fragment;
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.support_callback_toast_fail_text), 1).show();
        // The dialog is dismissed on failure too, so it does not stay open.
        progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(Object obj) {
        ZendeskSupportResponse zendeskSupportResponse = (ZendeskSupportResponse) obj;
        SupportHelpFragment fragment = this.fragment;
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.support_callback_toast_text), 1).show();
        // The current time is stored under callback_timestamp_key before the adapter's callback
        // item is updated.
        fragment.settingsStore.putLong(System.currentTimeMillis(), "callback_timestamp_key");
        fragment.adapter.updateCallbackItem();
        progressDialog.dismiss();
    }
}
