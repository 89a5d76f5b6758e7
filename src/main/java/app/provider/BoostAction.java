/*
 * Task that replays a boost toggle. It keeps a BoostAddonModel and a flag, and run passes both to
 * onBoostToggled on the listener it is given.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import com.alsabex.api.model.account.BoostAddonModel;
import component.BaseRegistry;

public final class BoostAction implements BaseRegistry.Task {

    public final BoostAddonModel addon;

    public final boolean enabled;

    public BoostAction(BoostAddonModel boostAddonModel, boolean z) {
        this.addon = boostAddonModel;
        this.enabled = z;
    }

    /**
     * The argument must be a ViewActionListener, or the cast throws ClassCastException.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onBoostToggled(this.addon, this.enabled);
    }
}
