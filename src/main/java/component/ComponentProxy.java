package component;

import android.os.Handler;

/**
 * Stands in front of a component and runs calls to it on one handler's thread.
 */
public abstract class ComponentProxy {

    public final Object component;

    public final Handler handler;

    protected ComponentProxy(Object component, Handler handler) {
        this.component = component;
        this.handler = handler;
    }

    /** Runs the call later on the handler's thread, in the order posted. */
    protected final void post(Runnable call) {
        handler.post(call);
    }
}
