/*
 * Task holding an InternalOperationResult. Run casts its argument to ScreenListener and passes the
 * result to onScreenStarted, not to an empty-state callback.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowEmptyAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public ShowEmptyAction(InternalOperationResult internalOperationResult) {
        this.operation = internalOperationResult;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onScreenStarted(this.operation);
    }
}
