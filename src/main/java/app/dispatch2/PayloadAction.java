/*
 * Queued analytics action storing a key and a payload; deliver calls onResult with the payload
 * first and the key second, the order onResult takes.
 */
package app.dispatch2;

import app.selfcare.callbacks.AnalyticsCallbacks;

import component.ComponentBase.ComponentAction;

public final class PayloadAction implements ComponentAction {
    public final String key;
    public final Object payload;

    public PayloadAction(String str, Object obj) {
        this.key = str;
        this.payload = obj;
    }

    @Override
    public final void deliver(Object obj) {
        ((AnalyticsCallbacks) obj).onResult(this.payload, this.key);
    }
}
