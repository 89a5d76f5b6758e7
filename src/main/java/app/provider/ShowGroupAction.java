/*
 * Task holding an InternalOperationResult, a raw List and a ComboInfo. Run casts its argument to
 * ScreenListener and calls onListLoaded with them in that order.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.referral2.ComboInfo;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

import java.util.List;

public final class ShowGroupAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final List items;

    public final ComboInfo combo;

    public ShowGroupAction(InternalOperationResult internalOperationResult, List list, ComboInfo comboInfo) {
        this.operation = internalOperationResult;
        this.items = list;
        this.combo = comboInfo;
    }

    /**
     * The list and combo are handed over by reference, so each listener sees the same instances.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onListLoaded(this.operation, this.items, this.combo);
    }
}
