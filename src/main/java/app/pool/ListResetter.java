/*
 * Clears a pooled List for reuse. A non-List argument throws ClassCastException.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(Object list) {
        ((List) list).clear();
    }
}
