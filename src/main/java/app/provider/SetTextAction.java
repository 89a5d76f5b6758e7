/*
 * Task pairing an InternalOperationResult with a message string. Run casts its argument to
 * ScreenListener and calls onMessageUpdated with both.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class SetTextAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    /**
     * No null check is made; the string reaches the listener as given.
     */
    public final String message;

    public SetTextAction(InternalOperationResult internalOperationResult, String str) {
        this.operation = internalOperationResult;
        this.message = str;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onMessageUpdated(this.operation, this.message);
    }
}
