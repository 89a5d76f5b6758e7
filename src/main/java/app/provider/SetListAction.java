/*
 * Task holding a raw List. Run casts its argument to ItemListener and passes that same List
 * instance to onItemsChanged.
 */
package app.provider;

import app.selfcare.ItemListener;
import component.BaseRegistry;

import java.util.List;

public final class SetListAction implements BaseRegistry.Task {

    public final List items;

    public SetListAction(List list) {
        this.items = list;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ItemListener) obj).onItemsChanged(this.items);
    }
}
