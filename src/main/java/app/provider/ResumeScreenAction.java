/*
 * Task holding an InternalOperationResult. Run casts its argument to ScreenListener and passes the
 * result to onScreenResumed.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ResumeScreenAction implements BaseRegistry.Task {

    /**
     * Passed through as given, so a null result reaches the listener unchanged.
     */
    public final InternalOperationResult operation;

    public ResumeScreenAction(InternalOperationResult internalOperationResult) {
        this.operation = internalOperationResult;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onScreenResumed(this.operation);
    }
}
