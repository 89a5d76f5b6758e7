/*
 * Builds port-in status cards, shows them in a ViewFlipper and passes card and form events to the
 * hosting fragment through the stored callback. The port-in state is read once from the model at
 * construction, and each show() call adds a fresh card for that state. The two inner listener
 * classes expose this controller, so click listeners can cast back to them to reach the fragment.
 */
package portin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.core.view.e0_2;

import actions.ActionRunnable2;
import app.zendesk.support.ZendeskRegistry;
import com.alsabex.api.model.account.PortInState;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.PortInStatusModel;
import com.alsabex.selfcare.ui.fragment.PortInFragment;
import com.alsabex.selfcare.ui.fragment.PortInFragment.PortInFragmentCallback;

public final class PortInStatusController
{
    public final Context context;
    public final LayoutInflater inflater;
    public final StatusCallback callback;

    /**
     * Must be assigned before show(), which dereferences it without a null check.
     */
    public PortInStatusFlipperHolder flipperHolder;
    public PortInFormFragment itemHolder;
    public PortInState state;

    public final PortCallback portCallback = new PortCallback();

    public final PortInStatusControllerListener statusListener = new PortInStatusControllerListener();

    public PortInStatusController(Context context, PortInStatusModel statusModel, PortInFragmentCallback callback)
    {
        this.context = context;
        this.state = statusModel.getState();
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    public void show()
    {
        // Each call builds a new card and view; inflating with a null parent lets the flipper's
        // default layout params apply on addView.
        PortInStatusItem statusItem = new PortInStatusItem(this.context, this.state, this.statusListener);
        View view = statusItem.createView(null, this.inflater, null);

        this.flipperHolder.flipper.addView(view);

        // With one child the new card is already displayed; with two, showNext moves from the
        // first card to the new second one.
        if (this.flipperHolder.flipper.getChildCount() > 1)
            this.flipperHolder.flipper.showNext();
    }

    public interface StatusCallback
    {
    }

    public final class PortCallback implements PortInFormFragment.FormCallback
    {
        // Lets listeners holding this callback reach the enclosing controller.
        public final PortInStatusController controller = PortInStatusController.this;

        /**
         * Shows the fragment's loading state and opens a help article picked from three fixed ids:
         * switch users always get the first, and otherwise firstSelected picks the second or the
         * third. With no callback it does nothing.
         */
        @Override
        public void onSelected(boolean firstSelected)
        {
            if (PortInStatusController.this.callback != null)
            {
                PortInFragmentCallback cb = (PortInFragmentCallback) PortInStatusController.this.callback;

                PortInFragment fragment = cb.fragment;

                fragment.baseLayout.showLoading(true);

                final boolean isSwitchUser = app.prefs.UserPreferences.getInstance().isCirclesSwitchUser();

                final long arti = (isSwitchUser) ? 900005515886L : (firstSelected) ? 115000103134L : 221695407L;

                ZendeskRegistry.getZendeskSupport().openArticle(fragment.requireContext(), arti, new ActionRunnable2(2, fragment), new e0_2(4, fragment));
            }
        }
    }

    public final class PortInStatusControllerListener implements PortInStatusItem.PortInStatusListener
    {
        // Lets listeners holding this listener reach the enclosing controller.
        public final PortInStatusController controller = PortInStatusController.this;
    }

    public final class PortInStatusFlipperHolder
    {
        public final ViewFlipper flipper;

        public PortInStatusFlipperHolder(View root)
        {
            this.flipper = (ViewFlipper) root.findViewById(R.id.view_flipper);
        }
    }
}
