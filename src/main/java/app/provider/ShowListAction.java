/*
 * Task pairing an InternalOperationResult with a raw List. Run casts its argument to
 * ScreenListener and passes both to onBoostAddonsUpdated.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

import java.util.List;

public final class ShowListAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final List items;

    public ShowListAction(InternalOperationResult internalOperationResult, List list) {
        this.operation = internalOperationResult;
        this.items = list;
    }

    /**
     * ShowItemsAction carries the same kind of pair but reaches onBoostAddonsLoaded instead.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onBoostAddonsUpdated(this.operation, this.items);
    }
}
