/*
 * Task carrying one boolean. Run casts its argument to ViewActionListener and passes the boolean
 * to onLoadingChanged.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;

public final class EnabledAction implements BaseRegistry.Task {

    public final boolean enabled;

    public EnabledAction(boolean z) {
        this.enabled = z;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onLoadingChanged(this.enabled);
    }
}
