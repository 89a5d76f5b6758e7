/*
 * Returns a fresh empty ArrayList on each call, so each caller gets its own list.
 */
package app.list;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EmptyListCallableC implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return new ArrayList();
    }
}
