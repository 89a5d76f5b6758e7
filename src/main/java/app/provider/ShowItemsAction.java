/*
 * Task pairing an InternalOperationResult with a raw List. Run casts its argument to
 * ScreenListener and passes both to onBoostAddonsLoaded.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

import java.util.List;

public final class ShowItemsAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final List items;

    public ShowItemsAction(InternalOperationResult internalOperationResult, List list) {
        this.operation = internalOperationResult;
        this.items = list;
    }

    /**
     * ShowListAction carries the same kind of pair but reaches onBoostAddonsUpdated instead.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onBoostAddonsLoaded(this.operation, this.items);
    }
}
