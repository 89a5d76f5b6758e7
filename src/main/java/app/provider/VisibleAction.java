/*
 * Task carrying one boolean. Run casts its argument to ViewActionListener and passes the boolean
 * to onToggled.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;

public final class VisibleAction implements BaseRegistry.Task {

    public final boolean visible;

    public VisibleAction(boolean z) {
        this.visible = z;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onToggled(this.visible);
    }
}
