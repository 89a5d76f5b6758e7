package portin;

import android.view.View;

import com.alsabex.selfcare.ui.fragment.PortInFragment;

public final class DocumentUploadClickListener implements View.OnClickListener {
    public final PortInFormFragment.DocumentUploadView documentView;

    public DocumentUploadClickListener(PortInFormFragment.DocumentUploadView view) {
        this.documentView = view;
    }

    @Override
    public final void onClick(View v) {
        PortInFormFragment.DocumentUploadView uploadView = this.documentView;
        PortInFormFragment.Callbacks callbacks = uploadView.fragment.callbacks;
        // A tap does nothing without callbacks or a host listener. Otherwise the capture result is
        // reported back to this upload view.
        if (callbacks != null) {
            PortInFormHost.Listener listener = ((PortInFormHost.FormCallbacks) callbacks).host.listener;
            if (listener != null) {
                PortInFragment fragment = ((PortInFragment.HostListener) listener).fragment;
                fragment.captureDocument(uploadView, fragment.captureSource);
            }
        }
    }
}
