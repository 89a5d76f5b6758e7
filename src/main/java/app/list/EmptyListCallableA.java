/*
 * Returns a fresh empty ArrayList on each call, so callers can fill it without sharing state.
 */
package app.list;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EmptyListCallableA implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return new ArrayList();
    }
}
