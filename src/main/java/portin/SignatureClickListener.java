/*
 * Opens the signature capture screen when a signature field is tapped. It passes the header as the
 * "signature_header" extra and starts the screen for a result under the given request code. The
 * fragment is reached through the form callback's controller and its callback, and without that
 * callback the tap is ignored.
 */
package portin;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alsabex.selfcare.ui.fragment.PortInFragment.PortInFragmentCallback;
import com.alsabex.selfcare.ui.signature.SignatureActivity;

public final class SignatureClickListener implements View.OnClickListener
{
    public final String header;
    public final int requestCode;
    public final PortInFormFragment.FormCallback callback;

    public SignatureClickListener(PortInFormFragment.FormCallback callback, String header, int requestCode)
    {
        this.callback = callback;
        this.header = header;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v)
    {
        // The form callback must be the controller's PortCallback, whose controller field leads to
        // the fragment callback.
        PortInStatusController.PortCallback controllerCallback = (PortInStatusController.PortCallback) this.callback;

        final PortInStatusController.StatusCallback callback = controllerCallback.controller.callback;

        if (callback != null)
        {
            PortInFragmentCallback cb = (PortInFragmentCallback) callback;
            final String header = SignatureClickListener.this.header;
            final int requestCode = SignatureClickListener.this.requestCode;

            Fragment fragment = cb.fragment;

            final Intent intent = new Intent(fragment.getActivity(), SignatureActivity.class);
            intent.putExtra("signature_header", header);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
