/*
 * Task pairing an InternalOperationResult with a boolean. Run casts its argument to ScreenListener
 * and calls onToggleChanged with both.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class SetFlagAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final boolean flag;

    public SetFlagAction(InternalOperationResult internalOperationResult, boolean z) {
        this.operation = internalOperationResult;
        this.flag = z;
    }

    /**
     * Differs from SetEnabledAction in the callback it reaches: onToggleChanged instead of
     * onFlagChanged.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onToggleChanged(this.operation, this.flag);
    }
}
