/*
 * Task holding an InternalOperationResult and two strings. Run casts its argument to
 * ScreenListener and calls onInfoUpdated with the operation, then first, then second.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

public final class ShowTwoStringsAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final String first;

    public final String second;

    /**
     * Strings are stored in argument order with no checks, so nulls pass through.
     */
    public ShowTwoStringsAction(InternalOperationResult internalOperationResult, String str, String str2) {
        this.operation = internalOperationResult;
        this.first = str;
        this.second = str2;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onInfoUpdated(this.operation, this.first, this.second);
    }
}
