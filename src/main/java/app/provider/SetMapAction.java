/*
 * Task holding a raw Map. Run casts its argument to StateListener and passes that same Map
 * instance to onDataChanged.
 */
package app.provider;

import app.selfcare.StateListener;
import component.BaseRegistry;

import java.util.Map;

public final class SetMapAction implements BaseRegistry.Task {

    public final Map data;

    public SetMapAction(Map map) {
        this.data = map;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((StateListener) obj).onDataChanged(this.data);
    }
}
