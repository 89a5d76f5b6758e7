/*
 * Task holding one long. Run casts its argument to TickListener and passes the value to onTick.
 */
package app.provider;

import app.selfcare.TickListener;
import component.BaseRegistry;

public final class SetLongAction implements BaseRegistry.Task {

    public final long value;

    public SetLongAction(long j) {
        this.value = j;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((TickListener) obj).onTick(this.value);
    }
}
