/*
 * Runnable that calls execute on each stored item in list order. Each item must be a PendingTask,
 * or the cast throws.
 */
package app.ui.transparency;

import java.util.ArrayList;
import java.util.List;

public final class ComponentListRunnable implements Runnable {
    public final List items;

    public ComponentListRunnable(ArrayList items) {
        this.items = items;
    }

    @Override
    public final void run() {
        List items = this.items;
        // size is read once, so items added during the loop are not executed.
        int size = items.size();
        for (int i = 0; i < size; i += 1) {
            ((PendingTask) items.get(i)).execute();
        }
    }
}
