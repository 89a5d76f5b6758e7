/*
 * Runnable that performs one deferred UI action chosen by an int code; the object must match the
 * type that code expects, or the cast in run throws ClassCastException.
 */
package actions;

import androidx.appcompat.app.AlertDialog;

import com.alsabex.selfcare.ui.fragment.PortInFragment;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object object;

    public ActionRunnable(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                ((AlertDialog) object).dismiss();
                break;
            }
            // Every code other than 0 refreshes the port-in state with true.
            default: {
                PortInFragment portInFragment = (PortInFragment) object;
                portInFragment.refreshPortInState(true);
                break;
            }
        }
    }
}
