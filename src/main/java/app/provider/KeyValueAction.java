/*
 * Task pairing a String key with an Object value. Run casts its argument to StateListener and
 * calls onValueChanged with the value first and the key second, the reverse of constructor order.
 */
package app.provider;

import app.selfcare.StateListener;
import component.BaseRegistry;

public final class KeyValueAction implements BaseRegistry.Task {

    public final String key;

    public final Object value;

    public KeyValueAction(String str, Object obj) {
        this.key = str;
        this.value = obj;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((StateListener) obj).onValueChanged(this.value, this.key);
    }
}
