/*
 * Task holding an InternalOperationResult. Run casts its argument to ScreenListener and passes the
 * result to onErrorShown.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowErrorAction implements BaseRegistry.Task {

    /**
     * Kept as given, so a null result reaches the listener unchanged.
     */
    public final InternalOperationResult operation;

    public ShowErrorAction(InternalOperationResult internalOperationResult) {
        this.operation = internalOperationResult;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onErrorShown(this.operation);
    }
}
