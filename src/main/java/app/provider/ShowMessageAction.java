/*
 * Task pairing an InternalOperationResult with a message string. Run casts its argument to
 * ScreenListener and passes both to onMessageShown.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowMessageAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final String message;

    public ShowMessageAction(InternalOperationResult internalOperationResult, String str) {
        this.operation = internalOperationResult;
        this.message = str;
    }

    /**
     * SetTextAction carries the same kind of pair but reaches onMessageUpdated instead.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onMessageShown(this.operation, this.message);
    }
}
