/*
 * Opens the document capture options when an upload row is tapped. It walks from the form's
 * callback to its controller and on to the hosting PortInFragment. The upload view is passed as
 * the capture listener, so results come back to its onFileSelected or onError. A null at either
 * step makes the tap do nothing.
 */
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
        PortInFormFragment.FormCallback callbacks = uploadView.fragment.callbacks;
        if (callbacks != null) {
            PortInStatusController.StatusCallback listener = ((PortInStatusController.PortCallback) callbacks).controller.callback;
            if (listener != null) {
                PortInFragment fragment = ((PortInFragment.PortInFragmentCallback) listener).fragment;
                fragment.showCaptureOptions(uploadView, fragment.getJpegExtension());
            }
        }
    }
}
