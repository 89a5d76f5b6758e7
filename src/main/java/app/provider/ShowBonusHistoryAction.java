/*
 * Task pairing an InternalOperationResult with a raw List. Run casts its argument to
 * ScreenListener and passes both to onBonusHistoryLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

import java.util.List;

public final class ShowBonusHistoryAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    /**
     * The task does not copy the list, so each listener receives the same instance.
     */
    public final List items;

    public ShowBonusHistoryAction(InternalOperationResult internalOperationResult, List list) {
        this.operation = internalOperationResult;
        this.items = list;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onBonusHistoryLoaded(this.operation, this.items);
    }
}
