/*
 * Gives a status card's help label the same action as its help button: it follows the card's
 * listener to the controller's callback and opens the help screen, and skips when either is null.
 */
package portin;

import android.view.View;

import com.alsabex.selfcare.ui.fragment.PortInFragment.PortInFragmentCallback;

public final class HelpLabelListener implements View.OnClickListener
{
    public final PortInStatusItem item;

    public HelpLabelListener(PortInStatusItem item)
    {
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        final PortInStatusItem.PortInStatusListener listener = this.item.listener;

        if (listener != null)
        {
            final PortInStatusController.StatusCallback callback = ((PortInStatusController.PortInStatusControllerListener) listener).controller.callback;

            if (callback != null)
                ((navigation.FragmentNavigator) ((PortInFragmentCallback) callback).fragment.requireActivity()).createFragmentByType(20001, true);
        }
    }
}
