package component;

import android.os.Handler;

/**
 * A {@link ComponentProxy} under its other name.
 */
public abstract class HandlerComponent extends ComponentProxy {

    protected HandlerComponent(Object component, Handler handler) {
        super(component, handler);
    }
}
