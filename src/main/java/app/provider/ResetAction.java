/*
 * Task holding an InternalOperationResult. Run casts its argument to ScreenListener and passes the
 * result to onDetailsOpened, not to a reset callback.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ResetAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public ResetAction(InternalOperationResult internalOperationResult) {
        this.operation = internalOperationResult;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onDetailsOpened(this.operation);
    }
}
