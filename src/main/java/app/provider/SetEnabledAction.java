/*
 * Task pairing an InternalOperationResult with a boolean. Run casts its argument to ScreenListener
 * and calls onFlagChanged with both, in constructor order.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class SetEnabledAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    /**
     * Fixed at construction, so each listener the task runs against sees the same value.
     */
    public final boolean enabled;

    public SetEnabledAction(InternalOperationResult internalOperationResult, boolean z) {
        this.operation = internalOperationResult;
        this.enabled = z;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onFlagChanged(this.operation, this.enabled);
    }
}
