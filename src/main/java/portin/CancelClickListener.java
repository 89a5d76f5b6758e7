/*
 * Handles taps on a status card's cancel button. It walks from the card's listener to the
 * controller and then to the fragment callback, and hands the fragment to the passcode dialog
 * through a cancel runnable. A null listener or a null callback makes the tap do nothing.
 */
package portin;

import android.view.View;

import androidx.compose.foundation.e0_2;

import com.alsabex.selfcare.ui.dialog.AppDialogs;
import com.alsabex.selfcare.ui.fragment.CancelRequestRunnable;
import com.alsabex.selfcare.ui.fragment.PortInFragment;
import com.alsabex.selfcare.ui.fragment.PortInFragment.PortInFragmentCallback;

public final class CancelClickListener implements View.OnClickListener
{
    public final PortInStatusItem item;

    public CancelClickListener(PortInStatusItem item)
    {
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        final PortInStatusItem.PortInStatusListener listener = this.item.listener;

        if (listener != null)
        {
            final String portingNumber = this.item.portInState.portingNumber;
            // The cast relies on the card's listener being a PortInStatusControllerListener, the
            // only listener type PortInStatusItem's constructor accepts.
            final PortInStatusController.StatusCallback callback = ((PortInStatusController.PortInStatusControllerListener) listener).controller.callback;

            if (callback != null)
            {
                final PortInFragmentCallback fragmentCallback = (PortInFragmentCallback) callback;

                PortInFragment fragment = fragmentCallback.fragment;

                // The passcode dialog opens only when e0_2.isActivityGone gives false for the fragment's
                // activity. The cancel runnable carries the porting number read at tap time.
                if (!e0_2.isActivityGone(fragment.getActivity()))
                    AppDialogs.showPasscodeValidateDialog(new CancelRequestRunnable(fragment, portingNumber));
            }
        }
    }
}
