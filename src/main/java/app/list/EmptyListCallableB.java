/*
 * Returns a fresh empty ArrayList on each call, so no two callers share one list.
 */
package app.list;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EmptyListCallableB implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return new ArrayList();
    }
}
